/*
 * Runs Google sign-in for an Activity and reports the account id, display name and email, or a
 * failure, through a GoogleListener. The constructor builds the sign-in client from the
 * server_client_id string resource and requests an ID token and email. sigIn launches the sign-in
 * intent. The host must forward activity results to onActivityResult, which acts only on
 * RC_SIGN_IN. setmGoogleListener must be called before a result arrives, because both outcomes
 * call the listener without a null check.
 */
package com.example.sdklibrary.utils.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleLogin {
    private Activity context;
    private GoogleSignInClient mGoogleSignInClient = null;
    /**
     * The same value is used to launch sign-in in sigIn and to match the result in
     * onActivityResult, so the two stay paired.
     */
    private int RC_SIGN_IN = 9001;
    private GoogleListener mGoogleListener = null;
    public GoogleLogin(Activity activity) {
        context = activity;

        // The constructor returns here with mGoogleSignInClient still null; sigIn and sinOut need
        // a client, so they depend on this check having passed.
        if(TextUtils.isEmpty(context.getString(ResourceUtil.getStringId(context, "server_client_id")))){
           LeLanLog.e("请在strings.xml中添加server_client_id");
            return;
        }
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(ResourceUtil.getStringId(context, "server_client_id")))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);

    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {

        try {
            // getResult throws ApiException when the task failed, which sends control to the catch
            // block.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // Signed in successfully, show authenticated UI.
            LeLanLog.e("id--------" + account.getId() + "----name----" + account.getDisplayName() + "---photo--" + account.getPhotoUrl());
            // The third argument is the account email, even though the interface names that
            // parameter mobile.
            mGoogleListener.onGoogleSuccess(account.getId(),account.getDisplayName(),account.getEmail());

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            mGoogleListener.onGoogleFail();
            LeLanLog.e("signInResult:failed code=" + e.getStatusCode());
        }
    }

    public  void onActivityResult(int requestCode, int resultCode, Intent data){
        // Other request codes are ignored, so the host can forward every activity result here.
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    public interface GoogleListener {
        void onGoogleFail();
        void onGoogleSuccess(String mUid, String userName, String mobile);
    }

    public void setmGoogleListener(GoogleListener mGoogleListener){
        this.mGoogleListener = mGoogleListener;
    }
    public void sigIn(){
        Intent intent = mGoogleSignInClient.getSignInIntent();
        context.startActivityForResult(intent, RC_SIGN_IN);
    }

    public void sinOut(){
        // This signs out on the client only; the listener is not notified.
        mGoogleSignInClient.signOut();
    }


}
