package com.alvarix.ui.login;

import a9.m_2;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

import e2.z0_2;

import f.b_2;

import ja.Task;
import ja.p_2;

import wj.c3_2;

import y8.a_2;

import z8.j_2;

/** Activity result contract that launches Google sign-in and returns the resulting account task. */
public final class AuthResultContract extends b_2 {
  public static final int $stable = 0;

  /**
   * Builds the sign-in intent for this context's client and adds input as the "input" extra.
   */
  public Intent createIntent(Context context, int input) {
    c3_2.I("context", context);
    a_2 googleSignInClient = LoginScreenKt.getGoogleSignInClient(context);
    int signInMode = googleSignInClient.d();
    int modeIndex = signInMode - 1;
    // Mode 0 throws here, before any intent is built.
    if (signInMode == 0) {
      throw null;
    }
    c9.b_2 apiOptions = googleSignInClient.d;
    Context clientContext = googleSignInClient.a;
    GoogleSignInOptions options = (GoogleSignInOptions) apiOptions;
    // Chooses the sign-in intent variant for the client's sign-in mode
    Intent intent;
    // modeIndex is the mode minus one: mode 3 (index 2) sets APPAUTH_SIGN_IN, mode 4 keeps the
    // plain intent, and any other mode sets NO_IMPL.
    if (modeIndex != 2) {
      if (modeIndex != 3) {
        Object[] logArgs = new Object[0];
        j_2.a.b("getNoImplementationSignInIntent()", logArgs);
        intent = j_2.a(clientContext, options);
        intent.setAction("com.google.android.gms.auth.NO_IMPL");
      } else {
        intent = j_2.a(clientContext, options);
      }
    } else {
      Object[] logArgs = new Object[0];
      j_2.a.b("getFallbackSignInIntent()", logArgs);
      intent = j_2.a(clientContext, options);
      intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
    }
    Intent intent2 = intent.putExtra("input", input);
    c3_2.H("getGoogleSignInClient(co….putExtra(\"input\", input)", intent2);
    return intent2;
  }

  /**
   * Any result code other than RESULT_OK returns null.
   */
  @Override
  public Task parseResult(int resultCode, Intent intent) {
    p_2 result = null;
    if (resultCode == android.app.Activity.RESULT_OK) {
      m_2 logger = j_2.a;
      Status defaultStatus = Status.B;
      y8.b_2 signInResult;
      if (intent == null) {
        signInResult = new y8.b_2(null, defaultStatus);
      } else {
        Status extraStatus = (Status) intent.getParcelableExtra("googleSignInStatus");
        GoogleSignInAccount extraAccount = (GoogleSignInAccount) intent.getParcelableExtra("googleSignInAccount");
        if (extraAccount == null) {
          // Without an account, the intent's status is kept, or the default status when that extra
          // is absent.
          signInResult = new y8.b_2(null, extraStatus != null ? extraStatus : defaultStatus);
        } else {
          signInResult = new y8.b_2(extraAccount, Status.z);
        }
      }
      Status status = signInResult.v;
      // The account task is returned only if status.g() holds and the account is non-null;
      // otherwise the task is built from the status.
      if (status.g()) {
        GoogleSignInAccount account = signInResult.w;
        if (account != null) {
          return z0_2.o(account);
        }
      }
      result = z0_2.n(v6.a_2.y0(status));
    }
    return result;
  }

  /**
   * An input that is not a Number throws ClassCastException.
   */
  @Override
  public Intent createIntent(Context context, Object input) {
    return createIntent(context, ((Number) input).intValue());
  }
}
