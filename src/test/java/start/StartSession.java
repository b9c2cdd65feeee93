package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tortatix.pwim.GameLaunch;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.server.StandInServer;
import testsupport.ConsentedProjection;

/**
 * The start: Robolectric plays the device. It boots the application with the stand-in server
 * running, creates the manifest's providers, gives it the device (GameLaunch.device: Wi-Fi, the app's task, the media
 * player), launches the launcher activity, then plays the Unity side from a script (the file in -Dscript, else standard input), one step a line, and prints what
 * the game shows: each UnitySendMessage, toast, dialog, activity, service and permission request.
 * As the device, it answers the screen-capture consent with a projection (ConsentedProjection).
 * Not a test (its name keeps surefire away): README runs it through exec-maven-plugin.
 *
 * Steps: jni FUNC JSON | call CLASS.METHOD ARGS or CLASS.GETTER().METHOD ARGS (strings in quotes,
 * numbers, true/false, @activity, @callback for a callback interface, whose calls are printed, $NAME) |
 * new NAME CLASS ARGS | set $NAME.FIELD VALUE |
 * tap TEXT | tap X Y | type HINT = TEXT | back | shot FILE.png | result OK|CANCELED [URI or FILE] | grant | deny |
 * wait MS | await TEXT (until a printed line holds TEXT, 20 s at most) | # comment
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartSession {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("[failed] " + failure.getTrace());
        }
        // The exit ends the JVM even with the server's threads still running; the code is 0 only
        // if play passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An activity of the app on the screen and the one that started it for a result, if any. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    /** A permission request on the system's permission screen: the activity, and the target and code its answer goes to. */
    private static final class PermissionAsk {
        final Activity activity;
        final String target;
        final int requestCode;
        final String[] names;

        PermissionAsk(Activity activity, String target, int requestCode, String[] names) {
            this.activity = activity;
            this.target = target;
            this.requestCode = requestCode;
            this.names = names;
        }
    }

    private final Deque<Screen> screens = new ArrayDeque<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    private final Map<String, Object> variables = new java.util.HashMap<>();
    private final Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
    private Application app;
    private Activity game;
    private Activity resultCaller;
    private Intent resultAsked;
    /**
     * -1: no start outside the app waits for a result.
     */
    private int resultRequest = -1;
    private final Deque<PermissionAsk> permissionAsks = new ArrayDeque<>();
    private int messagesShown;
    private int toastsShown;
    private final List<String> printed = new ArrayList<>();
    private int previousStep;
    private int currentStep;

    @Test
    public void play() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        if (app.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
            // Without this, prepareToLeaveProcess in launch() lets file: URIs through, and starts
            // a device would refuse go on.
            StrictMode.enableDeathOnFileUriExposure(); // as Android does at an app's start
        }
        out("[application] " + app.getClass().getName());
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET); // granted at install, a normal permission
        createProviders();
        GameLaunch.device(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launch, null, -1);
        // The first activity stays the one @activity and instanceOf answer, whatever is on top
        // later.
        game = screens.isEmpty() ? null : screens.peek().controller.get();
        settle();
        String script = System.getProperty("script", "");
        try (BufferedReader in = new BufferedReader(script.isEmpty()
                ? new InputStreamReader(System.in) : new FileReader(script))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                previousStep = currentStep;
                currentStep = printed.size();
                out("> " + line);
                try {
                    step(line);
                } catch (InvocationTargetException e) {
                    out("[error] " + e.getCause());
                } catch (Exception | AssertionError e) {
                    out("[error] " + e);
                }
                settle();
            }
        }
    }

    private void out(String line) {
        printed.add(line);
        System.out.println(line);
    }

    private void createProviders() throws Exception {
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // providers is null when the manifest declares none.
        for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
            try {
                // One provider's failure, including a missing class, is printed and does not stop
                // the others.
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
                out("[provider] " + info.name);
            } catch (Exception | LinkageError e) {
                out("[provider] " + info.name + " not created: " + e);
            }
        }
    }

    private void step(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "jni":
                String[] call = rest.split("\\s+", 2);
                // The JSON is wrapped by quote() so that convert() strips it back to the same
                // text. For example, {"a":1} travels as "{\"a\":1}".
                invoke("com.wm.shh.zx.SDKService.jniCall", List.of("\"" + call[0] + "\"", quote(call.length > 1 ? call[1] : "")));
                break;
            case "call":
                List<String> tokens = tokens(rest);
                invoke(tokens.remove(0), tokens);
                break;
            case "new":
                List<String> made = tokens(rest);
                String variable = made.remove(0);
                Class<?> madeType = Class.forName(made.remove(0));
                // Every constructor with as many parameters is tried. A later match replaces the
                // earlier object; with no match the variable is left unset.
                for (java.lang.reflect.Constructor<?> constructor : madeType.getConstructors()) {
                    if (constructor.getParameterCount() == made.size()) {
                        Object[] values = new Object[made.size()];
                        for (int i = 0; i < values.length; i++) {
                            values[i] = convert(made.get(i), constructor.getParameterTypes()[i]);
                        }
                        variables.put(variable, constructor.newInstance(values));
                    }
                }
                break;
            case "set":
                List<String> assignment = tokens(rest);
                // `$NAME.FIELD`: the dollar sign is dropped, and only public fields are found.
                String[] path = assignment.get(0).substring(1).split("\\.", 2);
                Object owner = variables.get(path[0]);
                Field member = owner.getClass().getField(path[1]);
                member.set(owner, convert(assignment.get(1), member.getType()));
                break;
            case "tap":
                // Two whole numbers are coordinates, so a text of that form cannot be tapped by
                // text.
                if (rest.matches("\\d+\\s+\\d+")) {
                    String[] xy = rest.split("\\s+");
                    touch(topWindow(), Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                    break;
                }
                java.util.function.Predicate<View> named = v -> v instanceof TextView && shows(((TextView) v).getText(), rest)
                        || shows(v.getContentDescription(), rest);
                // A clickable match is preferred. Otherwise a plain match is touched at its
                // centre.
                View button = find(topWindow(), v -> named.test(v) && v.hasOnClickListeners());
                View target = button != null ? button : find(topWindow(), named);
                if (target == null) {
                    throw new AssertionError("no " + rest + " on the top window");
                }
                if (target.hasOnClickListeners()) {
                    target.performClick();
                } else { // a touch where the text is, as a finger would
                    int[] at = new int[2];
                    target.getLocationInWindow(at);
                    // A view at (100, 200) in its window, 80 by 40, is touched at (140, 220).
                    touch(target.getRootView(), at[0] + target.getWidth() / 2f, at[1] + target.getHeight() / 2f);
                }
                break;
            case "type":
                // Split at the first '=', spaces around it dropped. Without '=' the field is
                // emptied.
                String[] typed = rest.split("\\s*=\\s*", 2);
                EditText field = (EditText) find(topWindow(), v -> v instanceof EditText && shows(((EditText) v).getHint(), typed[0]));
                if (field == null) {
                    throw new AssertionError("no field for " + typed[0] + " on the top window");
                }
                field.setText(typed.length > 1 ? typed[1] : "");
                break;
            case "back":
                back();
                break;
            case "shot":
                screenshot(rest);
                break;
            case "result":
                String[] parts = rest.split("\\s+", 2);
                Intent data = resultAsked != null && ConsentedProjection.asks(resultAsked) ? ConsentedProjection.consent() : new Intent();
                // An EXTRA_OUTPUT in the request means a camera-style capture: the given file is
                // copied into the app's URI instead of being handed back as data.
                Uri output = resultAsked == null ? null : resultAsked.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
                if (parts.length > 1) {
                    // A value holding ':' is taken as a URI. Otherwise it is a path: "photo.jpg"
                    // becomes a file: URI of its absolute path under the working directory.
                    Uri picked = parts[1].contains(":") ? Uri.parse(parts[1]) : Uri.fromFile(new java.io.File(parts[1]).getAbsoluteFile());
                    if (output == null) {
                        data.setData(picked);
                    } else { // a camera writes its photo where the app asked, through the grant it was given
                        try (java.io.InputStream photo = app.getContentResolver().openInputStream(picked);
                             java.io.OutputStream into = app.getContentResolver().openOutputStream(output)) {
                            photo.transferTo(into);
                        }
                    }
                }
                // Any word but OK answers RESULT_CANCELED.
                deliverResult(parts[0].equals("OK") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
                break;
            case "grant":
            case "deny":
                answerPermissions(words[0].equals("grant"));
                break;
            case "await":
                // The step before may have printed what is awaited, both during its run and in the
                // settle after it, so the search starts at that step's first printed line.
                int from = previousStep; // what the step before printed counts too
                long limit = System.currentTimeMillis() + 20000;
                // Echoed script lines ("> ...") are skipped, otherwise the await's own echo would
                // match its text at once.
                while (printed.subList(from, printed.size()).stream().noneMatch(shown -> !shown.startsWith("> ") && shown.contains(rest))) {
                    if (System.currentTimeMillis() > limit) {
                        throw new AssertionError("no " + rest + " within 20 s");
                    }
                    settle();
                }
                break;
            case "wait":
                long end = System.currentTimeMillis() + Long.parseLong(rest);
                while (System.currentTimeMillis() < end) {
                    // The main looper's clock moves 20 ms for every 20 ms of real sleep, so
                    // delayed posts come due as they would on a device.
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // the device's time passes too
                    Thread.sleep(20);
                }
                break;
            default:
                out("[error] unknown step " + words[0]);
        }
    }

    // ---- calls that Unity makes by name

    /** CLASS.METHOD, or a chain CLASS.GETTER().METHOD through what each getter answers. */
    private void invoke(String qualified, List<String> args) throws Exception {
        // "a.B.getX().run" splits into "a.B.getX" and "run": getX() is called with no arguments
        // and run is looked up on its result's class.
        String[] chain = qualified.split("\\(\\)\\.");
        int dot = chain[0].lastIndexOf('.');
        Object target = chain[0].startsWith("$") ? variables.get(chain[0].substring(1, dot)) : null;
        Class<?> type = target != null ? target.getClass() : Class.forName(chain[0].substring(0, dot));
        String name = chain[0].substring(dot + 1);
        for (int i = 1; i < chain.length; i++) {
            target = invoke(type, target, name, List.of());
            type = target.getClass();
            name = chain[i];
        }
        for (Method method : type.getMethods()) {
            // The value is printed as "= " when a same-named method with that many parameters
            // returns something; void calls print nothing.
            if (method.getName().equals(name) && method.getParameterCount() == args.size() && method.getReturnType() != void.class) {
                out("= " + invoke(type, target, name, args));
                return;
            }
        }
        invoke(type, target, name, args);
    }

    private Object invoke(Class<?> type, Object target, String name, List<String> args) throws Exception {
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != args.size()) {
                continue;
            }
            Object[] values = new Object[args.size()];
            Class<?>[] params = method.getParameterTypes();
            for (int i = 0; i < values.length; i++) {
                values[i] = convert(args.get(i), params[i]);
            }
            // An instance method named through its class gets the game activity or the class's
            // singleton.
            if (target == null && !Modifier.isStatic(method.getModifiers())) {
                target = instanceOf(type);
            }
            // getMethods lists public methods, but their class may not be public; without this the
            // call can fail with IllegalAccessException.
            method.setAccessible(true);
            return method.invoke(target, values);
        }
        throw new NoSuchMethodException(type.getName() + "." + name + " with " + args.size() + " arguments");
    }

    /** What Unity hands in for a callback interface (its AndroidJavaProxy): prints each call. */
    private Object callback(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, values) -> {
            // Object's methods are answered here without printing, so the proxy can sit in maps
            // and be logged. toString gives the interface's simple name.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == values[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            out("[callback] " + type.getSimpleName() + "." + method.getName()
                    + (values == null ? "()" : java.util.Arrays.toString(values)));
            Class<?> answer = method.getReturnType();
            // Default answers: false for boolean, 0 for other primitives, null for objects and
            // void.
            return answer == boolean.class ? false : answer.isPrimitive() && answer != void.class ? 0 : null;
        });
    }

    private Object instanceOf(Class<?> type) throws Exception {
        if (type.isInstance(game)) {
            return game;
        }
        try {
            // Tried in this order: the activity, getInstance(), then a public static INSTANCE or
            // instance field.
            return type.getMethod("getInstance").invoke(null);
        } catch (NoSuchMethodException e) {
            for (String name : new String[] {"INSTANCE", "instance"}) {
                try {
                    Field field = type.getField(name);
                    return field.get(null);
                } catch (NoSuchFieldException ignored) {
                    // try the next name
                }
            }
            throw new NoSuchMethodException(type.getName() + " has no getInstance(), INSTANCE or instance");
        }
    }

    private Object convert(String token, Class<?> type) {
        if (token.equals("@activity")) {
            return game;
        }
        if (token.equals("@callback")) {
            return callback(type);
        }
        if (token.startsWith("$")) {
            return variables.get(token.substring(1));
        }
        // A quoted token loses its quotes and \" becomes ". Types not listed below are handed the
        // text itself.
        String text = token.startsWith("\"") ? token.substring(1, token.length() - 1).replace("\\\"", "\"") : token;
        if (type == int.class || type == Integer.class) return Integer.parseInt(text);
        if (type == long.class || type == Long.class) return Long.parseLong(text);
        if (type == float.class || type == Float.class) return Float.parseFloat(text);
        if (type == double.class || type == Double.class) return Double.parseDouble(text);
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(text);
        if (type == org.json.JSONObject.class) {
            try {
                return new org.json.JSONObject(text);
            } catch (org.json.JSONException e) {
                // JSONException is checked, and convert declares none.
                throw new IllegalArgumentException(e);
            }
        }
        return text;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\"", "\\\"") + "\"";
    }

    /** Words of a call: "quoted strings" (\" inside) or bare words. */
    private static List<String> tokens(String text) {
        List<String> tokens = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            if (Character.isWhitespace(text.charAt(i))) {
                i++;
                continue;
            }
            int start = i;
            if (text.charAt(i) == '"') {
                i++;
                while (i < text.length() && (text.charAt(i) != '"' || text.charAt(i - 1) == '\\')) i++;
                i++;
            } else {
                while (i < text.length() && !Character.isWhitespace(text.charAt(i))) i++;
            }
            // The index is capped because the closing-quote step can pass the end.
            tokens.add(text.substring(start, Math.min(i, text.length())));
        }
        return tokens;
    }

    // ---- the screen

    private Activity top() {
        return screens.isEmpty() ? null : screens.peek().controller.get();
    }

    /** The last dialog still showing over the top activity. */
    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest dialog first. Wrapped contexts are unwrapped to their activity. A dialog on a
        // non-activity context counts over any screen; one of an activity below is skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context context = dialogs.get(i).getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialogs.get(i).isShowing() && (context == top() || !(context instanceof Activity))) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private View topWindow() {
        Dialog dialog = topDialog();
        // With no dialog showing, an activity must be on the screen.
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** The first view shown (it and all its parents visible) that matches. */
    private static View find(View view, java.util.function.Predicate<View> match) {
        // GONE and INVISIBLE subtrees are skipped whole. Parents are tested before their children,
        // so a matching container wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a view's text or hint is the step's text, leaving out the spaces around it. */
    private static boolean shows(CharSequence text, String wanted) {
        // Exact and case-sensitive after trimming.
        return text != null && text.toString().trim().equals(wanted);
    }

    /** A finger's down and up at x, y of a window's decor view. */
    private static void touch(View window, float x, float y) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text when there is some, else the hint in parentheses: an empty field with hint
            // "Name" gives "(Name)".
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                out.add("(" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String texts(View root) {
        List<String> out = new ArrayList<>();
        texts(root, out);
        return String.join(" | ", out);
    }

    /** The back key, down and up, to the top window (a dialog's or the activity's), which hands it to its dialog or activity. */
    private void back() {
        View window = topWindow();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void screenshot(String file) throws Exception {
        View root = topWindow();
        // A window never laid out has width 0, and createBitmap rejects that. It is measured
        // within the display size first.
        if (root.getWidth() == 0) {
            DisplayMetrics metrics = app.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        out("[screenshot] " + file + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    // ---- what the device does between steps

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void settle() throws InterruptedException {
        // Each pass may start activities whose setup posts more work, so three rounds run. The
        // longer first sleep lets other threads post to the main looper before the next idle.
        for (int round = 0; round < 3; round++) {
            idle();
            startedActivities();
            startedServices();
            finishedActivities();
            idle();
            Thread.sleep(round == 0 ? 50 : 10);
        }
        report();
    }

    private void startedActivities() {
        ShadowActivity.IntentForResult started;
        // Each start is recorded in both of Robolectric's lists. Taking it from the plain list too
        // keeps the two in step. A plain start has request code -1, so it waits for no result.
        while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            launch(started.intent, top(), started.requestCode);
        }
    }

    private void launch(Intent intent, Activity caller, int requestCode) {
        // The copy is checked so the started intent keeps its own extras. With file-URI exposure
        // enabled at start, a file: URI that leaves the app throws here, and the start is printed
        // as failed, as on a device.
        try { // Android's check of an intent that leaves the app (Instrumentation.execStartActivity): a start that fails it threw
            Intent leaving = new Intent(intent);
            leaving.migrateExtraStreamToClipData(app);
            leaving.prepareToLeaveProcess(app);
        } catch (RuntimeException e) {
            out("[activity] " + intent + " failed: " + e);
            return;
        }
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            askPermissions(intent, caller, requestCode);
            return;
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // Anything not resolving into the app's own package is only printed. A start waiting for a
        // result becomes the one `result` answers, replacing any earlier one.
        if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
            out("[activity] outside the app: " + intent + (requestCode >= 0 ? " (waits for a result)" : ""));
            if (requestCode >= 0) {
                resultAsked = intent;
                resultCaller = caller;
                resultRequest = requestCode;
            }
            return;
        }
        try {
            if (caller != null) {
                // The activity below is paused before the new one is created, in the order Android
                // follows. Only the launcher activity has no caller.
                screens.peek().controller.pause();
            }
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            if (caller != null && requestCode >= 0) {
                // getCallingActivity answers only for a start that waits for a result, as on
                // Android.
                shadowOf(controller.get()).setCallingActivity(caller.getComponentName());
            }
            // Pushed before setup so top() already answers the new activity while its creation and
            // resume run.
            screens.push(new Screen(controller, caller, requestCode));
            controller.setup();
            out("[activity] " + type.getSimpleName() + ": " + texts(controller.get().getWindow().getDecorView()));
        } catch (Exception | LinkageError e) {
            out("[activity] " + info.activityInfo.name + " failed: " + e);
        }
    }

    private void finishedActivities() {
        // A copy, because screens are removed while walking.
        for (Screen screen : new ArrayList<>(screens)) {
            Activity activity = screen.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            screens.remove(screen);
            out("[finished] " + activity.getClass().getSimpleName());
            // The result goes to the caller before the caller resumes below, the order Android
            // uses.
            if (screen.caller != null && screen.requestCode >= 0) {
                ShadowActivity shadow = shadowOf(activity);
                shadowOf(screen.caller).callOnActivityResult(screen.requestCode, shadow.getResultCode(), shadow.getResultIntent());
            }
            screen.controller.pause().stop().destroy();
            // The caller resumes only when it is back on top. A finished activity with others
            // above it resumes nothing.
            if (!screens.isEmpty() && screens.peek().controller.get() == screen.caller) {
                screens.peek().controller.resume();
            }
        }
    }

    private void startedServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            try {
                Class<? extends Service> type = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
                ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
                services.add(controller);
                out("[service] " + type.getSimpleName() + " started");
                // Every start is given flags 0 and start id 1.
                controller.startCommand(0, 1);
            } catch (Exception | LinkageError e) {
                out("[service] " + intent + " not started: " + e);
            }
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            for (ServiceController<? extends Service> controller : new ArrayList<>(services)) {
                // Matched by class name: every running service of that class is destroyed.
                if (controller.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                    services.remove(controller);
                    controller.destroy();
                    out("[service] " + controller.get().getClass().getSimpleName() + " stopped");
                }
            }
        }
    }

    private void deliverResult(int resultCode, Intent data) {
        if (resultCaller == null) {
            throw new IllegalStateException("no activity waits for a result");
        }
        Activity caller = resultCaller;
        // Cleared first, so each start waiting for a result gets one answer; a second `result`
        // throws.
        resultCaller = null;
        shadowOf(caller).callOnActivityResult(resultRequest, resultCode, data);
    }

    /** The system's permission screen, started for a result by an activity or one of its fragments. */
    private void askPermissions(Intent intent, Activity caller, int requestCode) {
        String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        String target;
        try { // who the answer goes to, as Robolectric recorded the start
            // Robolectric records who asked (the activity or one of its fragments) only in a
            // private method. The answer must reach that same target, so it is read by reflection;
            // if Robolectric changes, this throws.
            Method recorded = ShadowInstrumentation.class.getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
            recorded.setAccessible(true);
            Object asked = recorded.invoke(shadowOf(ShadowInstrumentation.getInstrumentation()), intent);
            Field who = asked.getClass().getDeclaredField("target");
            who.setAccessible(true);
            target = (String) who.get(asked);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The shadow also keeps this request as the last one asked. Marking it seen keeps report()
        // from printing it a second time as cancelled.
        ShadowActivity.PermissionsRequest last = shadowOf(caller).getLastRequestedPermission();
        if (last != null && last.requestCode == requestCode && java.util.Arrays.equals(last.requestedPermissions, names)) {
            seen.add(last); // reported here, not as a request Android cancelled
        }
        permissionAsks.push(new PermissionAsk(caller, target, requestCode, names));
        out("[permissions] asked (" + requestCode + "): " + String.join(", ", names));
    }

    /** Answers the last open permission request as the system's permission screen does: through the activity's result. */
    private void answerPermissions(boolean grant) {
        // Newest request first. Requests of finishing activities are dropped unanswered.
        PermissionAsk ask = permissionAsks.poll();
        while (ask != null && ask.activity.isFinishing()) {
            ask = permissionAsks.poll();
        }
        if (ask == null) {
            throw new IllegalStateException("no permission request is open");
        }
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so a grant needs no fill.
        int[] results = new int[ask.names.length];
        if (grant) {
            // The app's permission state changes too, so later permission checks agree with the
            // answer.
            shadowOf(app).grantPermissions(ask.names);
        } else {
            shadowOf(app).denyPermissions(ask.names);
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, ask.names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // The permission screen answers RESULT_OK even on denial; the denial lives in the results
        // array.
        shadowOf(ask.activity).internalCallDispatchActivityResult(ask.target, ask.requestCode, Activity.RESULT_OK, answer);
    }

    private void report() {
        List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag("UnitySendMessage");
        // The tag's log only grows, so the count marks where the next report starts.
        for (; messagesShown < messages.size(); messagesShown++) {
            out("[unity] " + messages.get(messagesShown).msg);
        }
        // Only the latest toast's text is printed, even if several were shown since the last
        // report.
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            out("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notice : shadowOf(notices).getAllNotifications()) {
            // seen compares identity, so each dialog, notification or request object is printed
            // once.
            if (seen.add(notice)) {
                CharSequence text = notice.extras.getCharSequence(Notification.EXTRA_TEXT);
                out("[notification] " + notice.extras.getCharSequence(Notification.EXTRA_TITLE) + (text == null ? "" : ": " + text));
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (seen.add(dialog)) {
                out("[dialog] " + texts(dialog.getWindow().getDecorView()));
            }
        }
        for (Screen screen : screens) {
            ShadowActivity.PermissionsRequest request = shadowOf(screen.controller.get()).getLastRequestedPermission();
            // A request left unseen here was never started as the permission screen intent, so
            // askPermissions never took it.
            if (request != null && seen.add(request)) { // it never reached the permission screen
                out("[permissions] asked (" + request.requestCode + "): " + String.join(", ", request.requestedPermissions)
                        + ", cancelled at once: the activity has a request open");
            }
        }
    }
}
