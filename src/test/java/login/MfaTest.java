package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.passcodeview.PassCodeView;
import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.fcm.FCMNotificationIntentService;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import android.hardware.biometrics.BiometricManager;

import com.pelnelio.scm.module.login.view.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;

import app.config.PreferenceHelper;
import app.mfa.MfaStep2Fragment;
import app.mfa.MfaStepOneFragment;
import standin.LoginRoutes;
import standin.StandInServer;
import support.App;

/** Multi-factor authentication: choose where the code goes, enter it; a wrong code; too many wrong codes. */
@RunWith(RobolectricTestRunner.class)
public class MfaTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        GlobalAccess.instance.baseUrl = server.baseUrl();
        host.Device.prepare(GlobalAccess.instance);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void codeSentByEmailAndEnteredOpensTheDashboard() {
        CommonActivity mfa = codeSent();
        JsonArray outbox = server.state().object("login").getAsJsonArray("outbox");
        assertEquals("morgan.factor@mail.example", outbox.get(0).getAsJsonObject().get("To").getAsString());
        enterCode(mfa, "246810");
        Intent next = App.nextStarted(mfa);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HOME", next.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
        assertEquals(1, server.hits(LoginRoutes.GET_USER_SETTING));
    }

    /** After the code, the dashboard offers Touch ID; Enable turns it on, and the login screen's fingerprint
     * button then signs in with the stored credentials once the biometric prompt succeeds. */
    @Test
    public void touchIdEnabledFromTheDashboardThenSignsInWithAFingerprint() {
        CommonActivity mfa = codeSent();
        enterCode(mfa, "246810");
        DashboardActivity dashboard = App.open(App.nextStarted(mfa));
        App.await(() -> App.dialogText().contains("Touch ID"));
        App.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Enable");
        assertTrue(PreferenceHelper.getBoolean2("TOUCHENABBLED"));

        ((ShadowBiometricManager) Shadow.extract(GlobalAccess.instance.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, App.startFromSplash()).setup().get();
        // The stored user id fills the field once the maintenance check answers (ResultObserver 11 -> prefillUsername);
        // a touch before that finds the field blank and the validation stops the login silently.
        App.await(() -> "mfa.user".equals(String.valueOf(login.usernameHelper.getText())));
        login.findViewById(R.id.touchID).performClick();
        App.await(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        App.await(() -> server.hits(LoginRoutes.VALIDATE_USER_LOGIN) == 2);
        assertEquals("user id field: " + login.usernameHelper.getText(), 2, server.hits(LoginRoutes.VALIDATE_USER_LOGIN));
        Intent next = App.nextStarted(login);
        assertEquals("MULTI_FACTOR_AUTH", next.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
    }

    /** Resend, once its countdown is over (five minutes for an e-mail code): a new code is mailed, and it signs in. */
    @Test
    public void aResentCodeIsNewAndSignsIn() {
        CommonActivity mfa = codeSent();
        View step2 = step2(mfa).requireView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(step2.findViewById(R.id.tvResendAuthCode).isEnabled());
        App.click(step2, server.state().object("labels").getAsJsonObject("EN").get("ML_OTP_Lnk_ResendCode").getAsString());
        JsonArray outbox = server.state().object("login").getAsJsonArray("outbox");
        App.await(() -> outbox.size() == 2);
        String code = outbox.get(1).getAsJsonObject().get("Body").getAsString();
        assertNotEquals(outbox.get(0).getAsJsonObject().get("Body").getAsString(), code);
        enterCode(mfa, code);
        Intent next = App.nextStarted(mfa);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        CommonActivity mfa = codeSent();
        enterCode(mfa, "111111");
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains(LoginRoutes.WRONG_CODE));
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains(LoginRoutes.WRONG_CODE));
        assertEquals(0, server.hits(LoginRoutes.GET_USER_SETTING));
    }

    @Test
    public void fourWrongCodesOpenTheFailedScreen() {
        CommonActivity mfa = failedScreen();
        assertNotNull(mfa.getSupportFragmentManager().findFragmentByTag("MFAAuthFailed"));
    }

    /** The failed screen's message names the service number (the server's text has its [phone]) as a link: a tap reads
     * the configuration off the UI thread, so it returns before the dialer opens on that number. */
    @Test
    public void theFailedScreensPhoneLinkDialsAfterTheTapReturns() {
        server.state().setLabel("EN", "ML_Contact_After_Validation_Failed", "We could not verify your identity. Please call [phone].");
        CommonActivity mfa = failedScreen();
        TextView message = mfa.findViewById(R.id.tvErrorMessage);
        Spanned text = (Spanned) message.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        assertNull("the tap waited for the configuration", shadowOf(mfa).getNextStartedActivity());
        Intent dial = App.nextStarted(mfa);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1-800-555-0100", dial.getDataString());
    }

    /** Four wrong codes, from the MFA screen: the failed screen. */
    private CommonActivity failedScreen() {
        CommonActivity mfa = codeSent();
        for (int i = 1; i <= 4; i++) {
            enterCode(mfa, "11111" + i);
            int step = i;
            App.await(() -> step2(mfa) == null || step2(mfa).loginStep == step);
            // SCMButton takes one click a second (a double-tap guard): the user tries again after it.
            long next = System.currentTimeMillis() + 1100;
            App.await(() -> System.currentTimeMillis() > next);
        }
        App.await(() -> mfa.getSupportFragmentManager().findFragmentByTag("MFAAuthFailed") != null);
        return mfa;
    }

    /** A push taken while signed out opens the login screen; after the code, the dashboard opens on its module. */
    @Test
    public void aPushOpenedBeforeSignInReachesTheDashboardAfterTheCode() throws Exception {
        App.startFromSplash();
        Bundle push = new Bundle();
        push.putString("message", "Your March bill is ready.");
        push.putString("module", "BILLING");
        push.putString("userID", "mfa.user");
        Robolectric.buildService(FCMNotificationIntentService.class).create().get().onMessageReceived(new RemoteMessage(push));
        NotificationManager manager = (NotificationManager) GlobalAccess.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(GlobalAccess.instance).getNextStartedActivity()).setup().get();
        login.usernameHelper.editText.setText("mfa.user");
        login.passwordHelper.editText.setText("Mfa@12345");
        login.findViewById(R.id.btnLogin).performClick();
        CommonActivity mfa = codeSent(login);
        enterCode(mfa, "246810");
        assertEquals("BILLING", App.nextStarted(mfa).getStringExtra("PUSH_NOTIFICATION"));
    }

    /** After the code, the first login reads the app's configuration off the main thread: the task that takes the
     * server's answer returns before the dashboard is started, and the dashboard follows. */
    @Test
    public void theFirstLoginReadsTheConfigurationOffTheMainThread() throws InterruptedException {
        CommonActivity mfa = codeSent();
        enterCode(mfa, "246810");
        MfaStep2Fragment step2 = step2(mfa);
        long end = System.currentTimeMillis() + 15000;
        while (step2.getMfaViewModel().addressTags.getValue() == null && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(20); else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertNull("the answer's task waited for the configuration", shadowOf(mfa).getNextStartedActivity());
        assertEquals(DashboardActivity.class.getName(), App.nextStarted(mfa).getComponent().getClassName());
    }

    private CommonActivity codeSent() {
        return codeSent(App.loginWith("mfa.user", "Mfa@12345"));
    }

    /** Login as the MFA user, the MFA screen: the contact choices load, email is chosen, Next sends the code. */
    private CommonActivity codeSent(LoginActivity login) {
        CommonActivity mfa = App.open(App.nextStarted(login));
        MfaStepOneFragment step1 = (MfaStepOneFragment) mfa.getSupportFragmentManager().findFragmentByTag("MFAStep1Fragment");
        App.await(() -> step1.tokenHolder != null);
        assertEquals(2, step1.selectedMethod);
        mfa.findViewById(R.id.btnNext).performClick();
        App.await(() -> mfa.getSupportFragmentManager().findFragmentByTag("MFAStep2Fragment") != null);
        assertEquals(1, server.hits(LoginRoutes.CREATE_TWO_FACTOR_TOKEN));
        return mfa;
    }

    private static MfaStep2Fragment step2(CommonActivity mfa) {
        return (MfaStep2Fragment) mfa.getSupportFragmentManager().findFragmentByTag("MFAStep2Fragment");
    }

    private static void enterCode(CommonActivity mfa, String code) {
        Fragment step2 = step2(mfa);
        ((PassCodeView) step2.requireView().findViewById(R.id.passCodeView)).setText(code);
        step2.requireView().findViewById(R.id.btnNext).performClick();
    }
}
