/*
 * Shows the login screen, fills the user name and password fields from AcManager, and sends each
 * of four buttons to its own handler. Login reads both fields and shows a toast and stops if
 * either is empty. Otherwise it packs them into a DataPost and hands it to
 * MainActivity.onLoginTask. The other buttons call MainActivity's back handling, its Facebook
 * login, or the register dialog. The fields are only assigned in onCreateView, so the click
 * handlers need the view to exist first.
 */
package com.dalvitro.vip.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalvitro.vip.MainActivity;
import com.dalvitro.vip.R;
import com.dalvitro.vip.Utils.AcManager;
import com.dalvitro.vip.Utils.MyDialogManager;
import com.dalvitro.vip.models.DataPost;

public class FragLogin extends FragBase implements View.OnClickListener{
    private EditText edPass;
    private EditText edUserName;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.frag_login,container,false);
        v.findViewById(R.id.btLogin).setOnClickListener(this);
        v.findViewById(R.id.btDangky).setOnClickListener(this);
        v.findViewById(R.id.btLoginFb).setOnClickListener(this);
        v.findViewById(R.id.btThoat).setOnClickListener(this);
        edUserName=(EditText)v.findViewById(R.id.edFragLoginUserName);
        edPass=(EditText)v.findViewById(R.id.edFragLoginPass);
        // Filling in the stored credentials lets a returning user log in without typing them
        // again.
        edUserName.setText(AcManager.getUser(mainActivity));
        edPass.setText(AcManager.getPass(mainActivity));
        return v;
    }

    @Override
    public void onClick(View v) {
        // A view ID that matches none of the cases falls through and does nothing.
        switch (v.getId()){
            case R.id.btThoat:
                onThoat();
                break;
            case R.id.btLogin:
                onLogin();
                break;

            case R.id.btDangky:
                onDangky();
                break;

            case R.id.btLoginFb:
                onLoginFb();
                break;
        }
    }

    private void onThoat(){
    ((MainActivity)mainActivity).backPressed();
    }

    private void onLogin() {
        //login
        String pass=edPass.getText().toString();
        String user_name=edUserName.getText().toString();
        // Only an empty string is rejected; input made only of spaces passes, because isEmpty does
        // not trim.
        if(pass.isEmpty()||user_name.isEmpty()){
            MyDialogManager.showToast(mainActivity,getString(R.string.nhap_tai_khoan));
            return;
        }
        // Only UserName and Password are set, so every other DataPost field stays null in this
        // request.
        DataPost data_post=new DataPost();
        data_post.UserName=user_name;
        data_post.Password=pass;
        ((MainActivity)mainActivity).onLoginTask(data_post);
    }

    private void onDangky() {
        MyDialogManager.showDialogResigter(getActivity());
    }

    private void onLoginFb(){
    ((MainActivity)mainActivity).onFblogin();
    }
}
