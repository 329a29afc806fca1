/*
 * Lets the user pick one of a fixed list of security questions, type an answer and submit it
 * through sdk.secret with an MD5 signature. The spinner listener keeps the chosen index and text
 * in quesid and quescontent. The submit click validates the answer, and on success a CommomDialog
 * repeats the question and answer before moving on to registration. comeFrom, read once from
 * sdk.info, decides where both back and the registration step go: value 4 leads back to BindFrag
 * or to a RegistFrag sent message 4, and anything else leads to QStartFrag or a plain RegistFrag.
 */
package zty.sdk.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import zty.sdk.activity.LoginActivity;
import zty.sdk.listener.SecretListener;
import zty.sdk.model.SecretInfo;
import zty.sdk.utils.CommomDialog;
import zty.sdk.utils.Helper;
import zty.sdk.utils.Rsa;
import zty.sdk.utils.StringUtil;

/**
 * 设置密保
 */

public class SecretFrag extends BaseFragment implements LoginActivity.LKeyListener, View.OnClickListener{

    Spinner secre_spinner;
    EditText secert_name_et;
    ImageView back;
    ImageView close;
    Button secret_bt;
    /**
     * Spinner position as a decimal string, set by the selection listener and sent as the question
     * id; it is null until the listener first fires.
     */
    String quesid;
    /**
     * Trimmed answer from the last submit, also shown in the success dialog.
     */
    String answer="";
    String quescontent;

    //来自哪，4是来自绑定手机
    private int comeFrom;
    private ImageView img_mz_logo;
    /**
     * An entry's index here is the id sent to the server, so reordering or inserting entries
     * changes what existing ids mean.
     */
    private static final String[] questions = {"您目前的名字是？", "您配偶的生日是？",
            "您的学号（工号）是？", "您母亲的生日是？", "您高中班主任的名字是？",
            "您父亲的名字是？", "您小学班主任的名字是？", "您父亲的生日是？", "您配偶的名字是？",
            "您初中班主任的名字是？", "您最熟悉的童年好友名字是？", "您最熟悉的学校宿舍舍友名字是？",
            "对您影响最大的人的名字是？"};

    public SecretFrag() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Helper.getLayoutId(activity,"f_secret"),container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }
    private void initData() {
        comeFrom = sdk.info.getComeFrom();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < questions.length; i++) {
            list.add(questions[i]);
        }
        img_mz_logo = findViewById(Helper.getResId(activity,"img_mz_logo"));
        // is_logo is compared by calling equals on it, so it must be non-null here; "1" hides the
        // logo.
        if(sdk.is_logo.equals("1") ){
            img_mz_logo.setVisibility(View.GONE);
        }
        secre_spinner =findViewById(Helper.getResId(activity,"secre_spinner"));
        back =findViewById(Helper.getResId(activity,"back"));
        // The close icon is hidden, leaving the back button and the back key as the ways out.
        findViewById(Helper.getResId(activity,"close")).setVisibility(View.GONE);
        secert_name_et =findViewById(Helper.getResId(activity,"secert_name_et"));
        secret_bt =findViewById(Helper.getResId(activity,"secret_bt"));

        TextView secret_quick_tv=findViewById(Helper.getResId(activity,"secret_quick_tv"));
        secret_quick_tv.setOnClickListener(this);
        secret_bt.setOnClickListener(this);
        back.setOnClickListener(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, Helper.getLayoutId(activity,"spinner_stytle"), list);
        adapter.setDropDownViewResource(Helper.getLayoutId(activity,"spinner_stytle"));
        secre_spinner.setAdapter(adapter);
        secre_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, picking the third question stores "2" and that question's text.
                quesid=position+"";
                quescontent=adapter.getItem(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts to every back key event, repeats included; returning false leaves the event
        // unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                goback();
        }
        return false;
    }

    private void goback() {
        if (comeFrom==4) {
            final BindFrag bindFrag = new BindFrag();
            // comeFrom is stored as 4 again in the shared info before BindFrag starts.
            sdk.info.setComeFrom(4);
            startFragment(bindFrag);
        }else{
            startFragment(new QStartFrag());

        }
    }




    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Helper.getResId(activity, "back")) {
            goback();
        } else if (id == Helper.getResId(activity, "secret_bt")) {
            // Checks run on the trimmed text: empty is rejected first, then anything over 10
            // characters; for example "  abc  " becomes "abc", length 3, and passes.
            answer = secert_name_et.getText().toString().trim();
            if (StringUtil.isEmpty(answer)) {
                sdk.makeToast("密保答案不能为空");
                return;
            }
            if (answer.length() > 10) {
                sdk.makeToast("密保答案长度不能大于10");
                return;
            }
            if (StringUtil.isEmpty(quesid)&&StringUtil.isEmpty(answer)) return;
            // The signature is the MD5 of user id, question id and a fixed suffix joined as one
            // string; for example user id "100" with question "2" hashes "1002" followed by the
            // suffix.
            String md5 = Rsa.getMD5(sdk.account.getUserid() + quesid + "YOUR_SIGN_SALT");
            sdk.secret(activity,sdk.account.getUsn(), quesid,answer, md5, new SecretListener() {
                @Override
                public void SecretSuccess(SecretInfo info) {
                    sdk.makeToast(info.getMsg());
                    // Only a confirm press dismisses the dialog here and goes on to registration.
                    CommomDialog commomDialog = new CommomDialog(activity, Helper.getResStyle(activity,"dialog"), quescontent,answer,
                            new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        dialog.dismiss();
                                        GOTOregister();
                                    }
                                }
                            }).setTitle("密保问题设置成功",2);
                    commomDialog.show();
                }

                @Override
                public void SecretFailure(int code, String msg) {
                    // On failure the server message is toasted and the page stays open for another
                    // try.
                    sdk.makeToast(msg);
                }
            });
        }else if(id == Helper.getResId(activity, "secret_quick_tv")){
            // The quick link skips setting a question and goes straight to registration.
            GOTOregister();
        }
    }

    private void GOTOregister() {
        if (comeFrom==4) {
            final RegistFrag registFrag = new RegistFrag();
            // Posts empty message 4 to the new fragment's handler before it is started, and stores
            // comeFrom 4 again.
            registFrag.handler.sendEmptyMessage(4);
            sdk.info.setComeFrom(4);
            startFragment(registFrag);
        }else{
            startFragment(new RegistFrag());
        }
    }
}
