/*
 * Drives the account screens through their real views against StandInServer. Each test types into
 * fields, clicks, then runs the main looper until the resulting toast or dialog appears. It then
 * checks both the login the app saved and the account record the server holds. AppTest resets the
 * server before every test, so the seeded technician's password and the token map always start
 * from their seeded state. mineTab and the inherited login chain these helpers to reach the
 * logged-in screens.
 */
package com.meldalio.artificer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.meldalio.artificer.activities.LoginActivity;
import com.meldalio.artificer.activities.MainActivity;
import com.meldalio.artificer.activities.ModifyPasswordActivity;
import com.meldalio.artificer.activities.NewOrderDetailsActivity;
import com.meldalio.artificer.activities.PasswordRecoverActivity;
import com.meldalio.artificer.activities.WelcomeActivity;
import com.meldalio.artificer.util.LoginStatus2;
import com.meldalio.artificer.util.Md5Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Data;
import stubserver.StandInServer;

/** Log in, password recovery, password change, log out; the server's -5 for an unknown token. */
public class AccountTest extends AppTest {

    /**
     * The seeded account's stored password hash. Tests compare tech().password to it to prove that
     * a refused change or recovery left the password as it was.
     */
    private static final String SEEDED = "e99a18c428cb38d5f260853678922e03"; // md5 of abc123

    /**
     * The first seeded account, which every login here uses. It is read after the app's request to
     * see what the server stored.
     */
    private static Data.Account tech() {
        return StandInServer.data().accounts.get(0);
    }

    /**
     * setText fires the field's text watchers. Screens that enable a button from their inputs
     * therefore update at once, which the recovery test relies on.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks and waits for a toast. */
    private static String clickForToast(View v) {
        // The count is sampled before the click. The wait then passes only on a newer toast, so a
        // toast that is still the latest from an earlier step is not taken for this click's reply.
        int toasts = ShadowToast.shownToastCount();
        v.performClick();
        // await pumps the main looper, which is where the HTTP reply from the worker thread is
        // delivered.
        await(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The type check keeps a progress dialog from being taken for the result. The message
     * assertion makes a wrong AlertDialog fail here instead of at a later step.
     */
    private static AlertDialog dialog(String message) {
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains(message));
        return d;
    }

    /** Presses the dialog's positive button (its listener runs from the looper). */
    private static void confirm(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without this idle, assertions right after confirm would still see the screens open and
        // the login saved.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in, opens MainActivity and its Mine tab once the technician's info is shown. */
    private MainActivity mineTab() {
        // login() also consumes the MainActivity start intent, so a later nextStarted returns only
        // what the Mine tab opens.
        login();
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.main_activity_mine).performClick();
        TextView name = main.findViewById(R.id.fragment_mine_myname);
        // The name comes from the server's account reply. Waiting for it ensures the Mine fragment
        // has finished loading before its items are clicked. contentEquals is used because getText
        // returns a CharSequence.
        await(() -> "张师傅".contentEquals(name.getText()));
        return main;
    }

    @Test
    public void logInSavesTheLoginAndOpensMain() {
        LoginActivity activity = login("13800000000", "abc123");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The app keeps its login in the login_status preferences. The saved token must map to the
        // seeded user id on the server, which proves it is the token the server issued.
        SharedPreferences saved = context().getSharedPreferences("login_status", Context.MODE_PRIVATE);
        assertEquals("10001", StandInServer.data().tokens.get(saved.getString("token", "")));
        assertEquals("10001", saved.getString("userId", null));
        assertEquals(1, saved.getInt("type", 0));
        assertEquals("13800000000", saved.getString("phone", null));
        // the server got the JPush stand-in's registration id
        assertFalse(JPushInterface.getRegistrationID(context()).isEmpty());
        assertEquals(JPushInterface.getRegistrationID(context()), tech().registrationId);
        // On success the app starts MainActivity and finishes the login screen.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logInErrorsShowTheCodesMessages() {
        // A two-character password breaks the local 6–16 rule, so no request is sent and the
        // password field is emptied.
        LoginActivity shape = login("13800000000", "ab");
        assertEquals("密码必须是6-16位的大小写字母或数字", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) shape.findViewById(R.id.login_password)).getText().toString());
        // An empty phone, a wrong password and a phone containing a letter each produce their own
        // toast.
        login("", "abc123");
        assertEquals("手机或密码不能为空", ShadowToast.getTextOfLatestToast());
        login("13800000000", "abc124");
        assertEquals("错误的用户名或密码", ShadowToast.getTextOfLatestToast());
        login("1380000000a", "abc123");
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        // A path in StandInServer.empty is answered with no body. The app reports bad data, and
        // the dialog it showed must already be dismissed.
        StandInServer.empty.add("/v1/personnel/login"); // a gateway's empty page
        login("13800000000", "abc123");
        assertEquals("返回数据错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cleared so that later logins in this test get normal replies again.
        StandInServer.empty.clear();
        // With the jpush_standin preferences cleared there is no registration id. The app then
        // refuses to log in with a please-wait toast: no token is saved and no screen is started.
        context().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).edit().clear().commit();
        login("13800000000", "abc123");
        assertEquals("获取关键数据中...请稍后登录", ShadowToast.getTextOfLatestToast());
        assertNull(LoginStatus2.getToken(context()));
        assertNull(nextStarted());
    }

    @Test
    public void recoverPasswordWithTheServersCode() throws Exception {
        // The forgot-password link asks Android for the recovery screen, and launch(nextStarted())
        // starts that screen as Android would.
        launch(LoginActivity.class, null).findViewById(R.id.login_forgot_password).performClick();
        PasswordRecoverActivity recover = launch(nextStarted());
        type(recover, R.id.recover_cellphone, "13800000000");
        // The server accepts this code. The next test shows that other codes are refused.
        type(recover, R.id.recover_message_text, "123456");
        type(recover, R.id.recover_newpassword, "newpass1");
        assertEquals("修改成功", clickForToast(recover.findViewById(R.id.recover_button_confirm)));
        assertTrue(recover.isFinishing());
        // The server's stored password becomes Md5Util.md5 of the new one.
        assertEquals(Md5Util.md5("newpass1"), tech().password);
    }

    @Test
    public void recoveryConfirmNeedsAllThreeAndShowsWrongCodeAndSamePassword() {
        PasswordRecoverActivity recover = launch(PasswordRecoverActivity.class, null);
        View confirm = recover.findViewById(R.id.recover_button_confirm);
        type(recover, R.id.recover_cellphone, "13800000000");
        // Five digits and an empty new password keep confirm unclickable.
        type(recover, R.id.recover_message_text, "12345");
        assertFalse(confirm.isClickable());
        type(recover, R.id.recover_message_text, "000000");
        // A full six-digit code is not enough when the new password has only three characters.
        type(recover, R.id.recover_newpassword, "abc");
        assertFalse(confirm.isClickable());
        type(recover, R.id.recover_newpassword, "abc1234");
        assertTrue(confirm.isClickable());
        // A letter in the code disables confirm again, so the code must be six digits.
        type(recover, R.id.recover_message_text, "00000a");
        assertFalse(confirm.isClickable());
        type(recover, R.id.recover_message_text, "000000");
        assertTrue(confirm.isClickable());
        // The inputs pass the local checks, but the server rejects this code and its message is
        // shown.
        assertEquals("验证码错误", clickForToast(confirm));
        type(recover, R.id.recover_message_text, "123456");
        // With the right code but the current password as the new one, the server answers that
        // they are the same. The stored hash stays and the screen stays open.
        type(recover, R.id.recover_newpassword, "abc123");
        assertEquals("新旧密码相同", clickForToast(confirm));
        assertEquals(SEEDED, tech().password);
        assertFalse(recover.isFinishing());
    }

    @Test
    public void changePasswordClosesEveryScreenAndNextStartOpensLogin() throws Exception {
        MainActivity main = mineTab();
        main.findViewById(R.id.fragment_mine_user_center).performClick();
        // The user centre opens first, and its modify entry then opens the change-password screen.
        launch(nextStarted()).findViewById(R.id.personal_modify).performClick();
        Activity modify = launch(nextStarted());
        type(modify, R.id.modify_oldcode, "abc123");
        type(modify, R.id.modify_newcode_first, "newpass1");
        type(modify, R.id.modify_newcode_second, "newpass1");
        modify.findViewById(R.id.modify_confirm).performClick();
        // The saved token is already gone while the success dialog is still showing, before
        // anything is confirmed.
        AlertDialog done = dialog("密码修改成功,请重新登录");
        assertNull(LoginStatus2.getToken(context()));
        assertEquals(Md5Util.md5("newpass1"), tech().password);
        confirm(done);
        // Confirming finishes every open screen, including MainActivity below the change-password
        // screen.
        assertTrue(main.isFinishing() && modify.isFinishing());
        launch(WelcomeActivity.class, null);
        // Idling 2.5 s on the looper's clock lets WelcomeActivity's delayed routing run. With no
        // token saved, it chooses LoginActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void changePasswordChecksAndWrongOldPasswordFails() throws Exception {
        login();
        Activity modify = launch(ModifyPasswordActivity.class, null);
        View confirm = modify.findViewById(R.id.modify_confirm);
        // With all fields empty the app refuses locally, before any request.
        assertEquals("不能为空哦", clickForToast(confirm));
        type(modify, R.id.modify_oldcode, "abc123");
        type(modify, R.id.modify_newcode_first, "ab");
        type(modify, R.id.modify_newcode_second, "ab");
        // The length rule is checked on the new password.
        assertEquals("必须是6-16位大小写字母或数字哦", clickForToast(confirm));
        type(modify, R.id.modify_newcode_first, "newpass1");
        type(modify, R.id.modify_newcode_second, "newpass2");
        // A mismatch between the two new entries is caught before any request.
        assertEquals("新密码两次输入的不一致哦", clickForToast(confirm));
        type(modify, R.id.modify_oldcode, "wrong12");
        type(modify, R.id.modify_newcode_first, "newpass1");
        type(modify, R.id.modify_newcode_second, "newpass1");
        // the server's -50 is told; no dialog, the login and the password stay
        assertEquals("密码修改失败", clickForToast(confirm));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertNotNull(LoginStatus2.getToken(context()));
        assertEquals(SEEDED, tech().password);
        assertFalse(modify.isFinishing());
    }

    @Test
    public void logOutClearsTheLoginAndOpensLogin() {
        MainActivity main = mineTab();
        // personal_exit lives in the Mine fragment, which is why mineTab opens it first.
        main.findViewById(R.id.personal_exit).performClick();
        confirm(dialog("点击确定退出登录"));
        // Logging out clears the saved token, finishes MainActivity and starts the login screen.
        assertNull(LoginStatus2.getToken(context()));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void unknownTokenClearsTheLoginThroughResponseCallback() {
        login();
        // Any request that carries the saved token now gets the server's unknown-token code.
        StandInServer.data().tokens.clear(); // the server no longer knows the saved token
        launch(NewOrderDetailsActivity.class,
                new Intent(context(), NewOrderDetailsActivity.class).putExtra("orderID", "30001"));
        // showedToast matches any toast shown so far, not only the latest one.
        await(() -> ShadowToast.showedToast("登录状态错误,请重新登录"));
        // The shared response callback clears the login even though the request came from an order
        // screen.
        assertNull(LoginStatus2.getToken(context()));
    }
}
