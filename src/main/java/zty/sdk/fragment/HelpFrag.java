/*
 * Help screen with a back button, a customer-service button and an agreement button; the close and
 * question-mark views are hidden. The back button and the hardware back key share goback, which
 * pops the fragment back stack or finishes the activity when the stack is empty. The agreement
 * opens AgreementFrag without its button in R.id.container and adds that step to the back stack,
 * so goback returns to this screen.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import zty.sdk.R;
import zty.sdk.activity.LoginActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.utils.Helper;

public class HelpFrag extends BaseFragment implements LoginActivity.LKeyListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Helper.getLayoutId(activity, "f_help"), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(R.id.close).setVisibility(View.GONE);
        findViewById(R.id.wenhao).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goback();
            }
        });
        findViewById(R.id.kefu_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKefu();
            }
        });
        findViewById(R.id.xieyi_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showXieYi();
            }
        });
    }

    private void showKefu() {
        // Opens customer service for the game id held by GameSDK.getOkInstance(), with null for
        // the two remaining arguments.
        GameSDK.startCsc(getActivity(), GameSDK.getOkInstance().gameId, null, null);
    }


    private void showXieYi() {
        AgreementFrag f = new AgreementFrag();
        // noButton is set before the transaction, so the fragment already has it when it is shown.
        f.noButton = true;
        // addToBackStack lets goback pop back to this screen instead of finishing the activity.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, f).addToBackStack(null).commit();
    }

    public void goback() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // An empty back stack means this is the first screen, so back closes the whole activity.
        if (fragmentManager.getBackStackEntryCount() == 0){
            getActivity().finish();
        }else{
            fragmentManager.popBackStack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
        }
        // Reports the key as not consumed even after goback has handled back.
        return false;
    }

}
