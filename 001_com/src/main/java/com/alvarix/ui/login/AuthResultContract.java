/*
 * Launches the Google sign-in screen for an activity result and turns its outcome into an account
 * task. createIntent takes the sign-in intent from the client that
 * LoginScreenKt.getGoogleSignInClient returns and stores the caller's integer under the extra
 * "input". The boxed Integer overload unboxes its argument and delegates to the int version.
 * parseResult reads the account only when the result code is RESULT_OK.
 */
package com.alvarix.ui.login;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

/** Activity result contract that launches Google sign-in and returns the resulting account task. */
public final class AuthResultContract extends ActivityResultContract<Integer, Task<GoogleSignInAccount>> {
  public static final int $stable = 0;

  public Intent createIntent(Context context, int input) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intent intent = LoginScreenKt.getGoogleSignInClient(context).getSignInIntent();
    Intent intent2 = intent.putExtra("input", input);
    Intrinsics.checkNotNullExpressionValue(intent2, "getGoogleSignInClient(co….putExtra(\"input\", input)");
    return intent2;
  }

  @Override
  public Task<GoogleSignInAccount> parseResult(int resultCode, Intent intent) {
    // Any result code other than RESULT_OK, including a cancelled sign-in, leaves this null, so
    // callers must check for null before using the task.
    Task<GoogleSignInAccount> result = null;
    if (resultCode == android.app.Activity.RESULT_OK) {
      result = GoogleSignIn.getSignedInAccountFromIntent(intent);
    }
    return result;
  }

  @Override
  public Intent createIntent(Context context, Integer input) {
    // Unboxing throws NullPointerException if input is null.
    return createIntent(context, ((Number) input).intValue());
  }
}
