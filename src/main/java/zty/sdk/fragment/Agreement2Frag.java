/*
 * Reuses AgreementFrag and sets noButton in the constructor, so it holds before any lifecycle
 * call.
 */
package zty.sdk.fragment;

/**
 * 注册协议：协议页，不带同意按钮。
 */
public class Agreement2Frag extends AgreementFrag {

    public Agreement2Frag() {
        noButton = true;
    }
}
