package com.talsavan.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brimemex.wmsjs.hunt.HuntChannel;
import com.facebook.internal.FacebookInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.primary.LoginManager;
import com.talsavan.sdk.network.NetworkManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;
import testsupport.Await;

/** The game's side of the SDK in tests: a game activity that Unity's HuntChannel inits, and the SDK's windows. */
public final class SdkScreens {
    private SdkScreens() {
    }

    /** Starts the servers, and as the device does Facebook's init provider and a game activity; inits the SDK from it as the game does. */
    public static Activity start() {
        newProcess();
        StandInServer.start();
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FacebookInitProvider.class, context.getPackageName() + ".FacebookInitProvider");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HuntChannel.getInstance().init(activity);
        Await.until(() -> HuntManager.INSTANCE.getMyHuntVar().getPrivacyPolicy() != null);
        return activity;
    }

    /** A test is a new process: the SDK's singletons hold nothing of an earlier test's. */
    private static void newProcess() {
        try {
            for (String field : new String[]{"isLogin", "userCenterView", "refundsView", "mBaseDialog"}) {
                Field state = HuntManager.class.getDeclaredField(field);
                state.setAccessible(true);
                state.set(HuntManager.INSTANCE, field.equals("isLogin") ? false : null);
            }
            Field listener = LoginManager.class.getDeclaredField("listener");
            listener.setAccessible(true);
            listener.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the SDK has no request in flight and its answers have reached the screens. */
    public static void settle() {
        try {
            Field field = NetworkManager.class.getDeclaredField("mClient");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(NetworkManager.INSTANCE);
            Await.until(() -> client == null || client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Asks the login/pay stand-in what its players and operators would see elsewhere (HuntApi.operate). */
    public static String standIn(String path, String... keysAndValues) {
        StandInServer.start();
        StringBuilder url = new StringBuilder("http://127.0.0.1:18081" + path);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            url.append(i == 0 ? '?' : '&').append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], StandardCharsets.UTF_8));
        }
        try (InputStream in = new URL(url.toString()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the stand-in to mail or text a code to an e-mail or "area phone", and gives it. */
    public static String code(String to) {
        Await.until(() -> !standIn("/stand-in/mail", "to", to).isEmpty());
        return standIn("/stand-in/mail", "to", to);
    }

    /** What the stand-in received at path, oldest first. */
    public static List<JsonObject> received(String path) {
        List<JsonObject> received = new ArrayList<>();
        JsonParser.parseString(standIn("/stand-in/received", "path", path)).getAsJsonArray().forEach(r -> received.add(r.getAsJsonObject()));
        return received;
    }

    public static JsonObject last(String path) {
        List<JsonObject> received = received(path);
        return received.get(received.size() - 1);
    }

    /** Waits for Unity to be sent method on HuntListener and gives its argument. */
    public static String unity(String method) {
        String call = HuntChannel.LISTENER + "." + method + "(";
        Await.until(() -> sent(call) != null);
        String message = sent(call);
        return message.substring(call.length(), message.length() - 1);
    }

    private static String sent(String call) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UnitySendMessage");
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).msg.startsWith(call)) {
                return logs.get(i).msg;
            }
        }
        return null;
    }

    /** Waits for a toast with text. */
    public static void toast(String text) {
        Await.until(() -> ShadowToast.showedToast(text));
    }

    /** The shown windows of the SDK, newest first. */
    private static List<Dialog> windows() {
        List<Dialog> windows = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                windows.add(0, dialog);
            }
        }
        return windows;
    }

    /** Waits for a view with text (or an edit field with that text or hint) in the newest window that has one. */
    public static TextView view(String text) {
        TextView[] found = new TextView[1];
        try {
            Await.until(() -> {
                for (Dialog window : windows()) {
                    found[0] = find(window.getWindow().getDecorView(), text);
                    if (found[0] != null) {
                        return true;
                    }
                }
                return false;
            });
        } catch (AssertionError e) {
            List<String> texts = new ArrayList<>();
            for (Dialog window : windows()) {
                texts.add(window.getClass().getSimpleName() + ":" + texts(window.getWindow().getDecorView()));
            }
            throw new AssertionError("no \"" + text + "\" in " + texts, e);
        }
        return found[0];
    }

    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            texts.append(" [").append(((TextView) view).getText()).append('|').append(((TextView) view).getHint()).append(']');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    public static boolean shows(String text) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Dialog window : windows()) {
            if (find(window.getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown()) {
            TextView textView = (TextView) view;
            CharSequence hint = textView instanceof EditText ? textView.getHint() : null;
            if (text.contentEquals(textView.getText()) || hint != null && text.contentEquals(hint)) {
                return textView;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view with text, or the image button that a label with that text names. */
    public static void tap(String text) {
        View view = view(text);
        ViewGroup parent = (ViewGroup) view.getParent();
        View before = parent.getChildAt(parent.indexOfChild(view) - 1);
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else if (before != null && before.hasOnClickListeners() && !(before instanceof TextView && ((TextView) before).getText().length() > 0)) {
            before.performClick();
        } else {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A finger down on the view with text that moves 100 pixels down and lifts: a scroll, not a tap. */
    public static void drag(String text) {
        View view = view(text);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, action == MotionEvent.ACTION_DOWN ? y : y + 100, 0));
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Presses the back key on the newest SDK window. */
    public static void back() {
        windows().get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The newest SDK screen's view (the content of its window), once one of type shows. */
    public static <T extends View> T screen(Class<T> type) {
        Object[] found = new Object[1];
        Await.until(() -> {
            for (Dialog window : windows()) {
                ViewGroup content = window.findViewById(android.R.id.content);
                if (content.getChildCount() > 0 && type.isInstance(content.getChildAt(0))) {
                    found[0] = content.getChildAt(0);
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    /** The first view of type under root. */
    public static <T extends View> T child(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = child(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Registers a new account through the login and register screens, logged in as it; gives its name. */
    public static String register() {
        String name = "p" + System.nanoTime() % 1000000000L;
        HuntChannel.getInstance().sdkLogin();
        tap(LanguageBase.register.getMyData());
        type(LanguageBase.pleaseAccount.getMyData(), name);
        type(LanguageBase.pleasePassword.getMyData(), "secret1");
        type(LanguageBase.repeatPassword.getMyData(), "secret1");
        tap(LanguageBase.register.getMyData());
        unity("OnLogin");
        settle();
        return name;
    }

    /** Taps the icon at the end of the edit field with that hint. */
    public static void tapIcon(String hint) {
        ViewGroup field = (ViewGroup) view(hint).getParent();
        field.getChildAt(field.getChildCount() - 1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Types into the edit field with that hint. */
    public static void type(String hint, String text) {
        ((EditText) view(hint)).setText(text);
    }
}
