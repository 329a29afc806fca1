/*
 * Shows a notice page with one button; a saved toast appears when the page is created and again on
 * the first back press, which is not consumed. The button clears the whole back stack and then
 * opens WelcomeLoginFrag.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import zty.sdk.utils.Helper;

public class ShowDialogFrag extends BaseFragment {

    private Button bt_save_submit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Helper.getLayoutId(activity,"save_usn_about"),container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bt_save_submit =findViewById(Helper.getResId(activity,"bt_save_submit"));
        showSavedToast();
        bt_save_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeLoginFrag welcomeLoginFrag = new WelcomeLoginFrag();
                if (getActivity()!=null) {
                    // popBackStack with a null name and INCLUSIVE pops every entry, so the welcome
                    // page starts on an empty stack; when the fragment is detached the pop is
                    // skipped, but startFragment still runs.
                    getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                startFragment(welcomeLoginFrag);
            }
        });


    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showSavedToast();

        }
        return false;
    }

    private void showSavedToast() {

        sdk.makeToast(getResources().getString(Helper.getResStr(activity, "save_usn_psd")));
    }

}
