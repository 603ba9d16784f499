// The start (the README's command): the host's part only. It starts the server stand-in on this
// machine, points the app at it with the valrano.baseUrl setting and runs the app under Robolectric
// from its launcher intent, standing in for a person and the device: it reads a file of steps, acts
// them out on the screen and prints the texts the screen shows after each step. The app's own
// classes do all the work; this only plays the device (starting the activities the app asks for,
// handing results back, a GPS fix, delivering a push message and showing the notifications posted)
// and the person (taps, typing, back, answering a permission request, tapping a notification).
package fi.valrano.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import fi.valrano.app.config.AppConfig;
import fi.valrano.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * {@code mvn -q -B test-compile exec:exec@start -Dsteps=<file>}. Steps, one a line ({@code #} starts
 * a comment): {@code tap <text>|@id/<name>}, {@code type <text>|@id/<name> = <what to type>} ({@code {sms <phone number>}} types the code
 * the server stand-in sent to the number),
 * {@code back}, {@code swipe <text>|@id/<name> left|right|up|down}, {@code open <uri>}, {@code push key=value | key=value} ({@code title} and
 * {@code body} are the notification's as well), {@code notification tap|dismiss}, {@code allow}, {@code deny},
 * {@code location <latitude> <longitude>}, {@code wait}, {@code shot <file.png>}.
 */
public final class AppHost {

    /**
     * Name of the system property through which main passes the steps file's absolute path to
     * Start.run; JUnit builds Start itself, so the path cannot reach it as an argument.
     */
    static final String STEPS_PROPERTY = "valrano.steps";

    /**
     * Runs Start through JUnit so that Robolectric's runner sets up the app before any step runs.
     * The exit code is 2 for wrong usage, 1 when the run failed (each failure's stack trace goes
     * to stderr) and 0 otherwise.
     */
    public static void main(String[] args) throws Exception {
        if (args.length != 1 || args[0].isEmpty()) {
            System.err.println("usage: AppHost <steps file>");
            System.exit(2);
        }
        System.setProperty(STEPS_PROPERTY, new File(args[0]).getAbsolutePath());
        // JUnitCore runs the class's one test; any exception a step throws comes back as a Failure
        // in the Result instead of escaping main.
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The start: the device runs the steps of the file. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = AppHost.PlayServices.class)
    public static class Start {

        /**
         * The Config qualifiers fix the screen at 360 by 720 dp at xhdpi, so layouts and shots
         * have that size. NATIVE graphics mode makes Bitmap and Canvas really draw, which frame,
         * shot and pickPicture rely on.
         */
        @Test
        public void run() throws Exception {
            Device device = new Device();
            device.start();
            // stop is in the finally block, so the server is shut down and the base-URL property
            // cleared even when a step throws, before the failure reaches JUnit.
            try {
                device.steps(Files.readAllLines(Paths.get(System.getProperty(STEPS_PROPERTY)), StandardCharsets.UTF_8));
            } finally {
                device.stop();
            }
        }
    }

    /**
     * The device the app runs on (Robolectric's, in a test that runs under its runner) with the
     * person using it: the start runs a file of steps on it, and a test that walks a job its own.
     */
    public static final class Device {

        /**
         * Robolectric's application for the current test, so a Device can only be built inside a
         * test that the Robolectric runner has already set up.
         */
        private final Context context = RuntimeEnvironment.getApplication();
        /**
         * The back stack, top first: push and peek work at the head, so peek gives the visible
         * activity and iteration runs from the top down.
         */
        private final Deque<Started> stack = new ArrayDeque<>();
        /**
         * Set by start; stop and server() used before start meet null.
         */
        private StubServer server;
        /**
         * asker, asked and asking together hold the pending permission request: the activity that
         * made it, the request Robolectric recorded and the intent it started. launch sets them
         * and answer uses them; asked is null when nothing is pending.
         */
        private Activity asker;
        private ShadowActivity.PermissionsRequest asked;
        private Intent asking;
        /**
         * Every notification print has already reported, compared by identity, so each posted
         * Notification object is printed once; if the app posts the same object again, it is not
         * reported a second time.
         */
        private final Set<Notification> notified = Collections.newSetFromMap(new IdentityHashMap<>());
        /**
         * The notification that print last reported as new, which the notification step acts on;
         * it is cleared once that step taps or dismisses it.
         */
        private Notification newest;
        /**
         * The toast text print last saw, so a toast is printed only when its text differs from the
         * one before it; the same text shown twice in a row prints once.
         */
        private String lastToast;
        /**
         * Drawing target reused by frame and made again only when a root's size differs from it,
         * so a dialog window and an activity of different sizes cause a new bitmap on each frame.
         */
        private Bitmap frame;
        /**
         * Steps acted out over all calls to steps; blank and comment lines are not counted, so it
         * numbers both the printed steps and the error messages.
         */
        private int number;

        /** An activity on the back stack, with the request that started it. */
        private static final class Started {
            /**
             * requestCode is -1 for activities the host starts itself (the launcher and opened
             * links); handOn hands a result to the activity below only when the code is 0 or more.
             */
            final ActivityController<? extends Activity> controller;
            final Intent intent;
            final int requestCode;

            Started(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
                this.controller = controller;
                this.intent = intent;
                this.requestCode = requestCode;
            }
        }

        /** Starts the server stand-in, points the app at it and starts the app from its launcher. */
        public void start() throws Exception {
            // the VM a device runs: libraries such as Retrofit hand their callbacks to the main thread on it
            System.setProperty("java.vm.name", "Dalvik");
            // the device is in the region the app serves: its clock shows Helsinki time
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Helsinki"));
            // The server is started with 0, and the app is then pointed at whatever baseUrl the
            // server reports, so no fixed address is needed.
            server = new StubServer().start(0);
            System.out.println("Server stand-in listening on " + server.baseUrl());
            // Set before the launcher activity starts below, so the app's first screen already
            // sees this address; stop clears it again.
            System.setProperty(AppConfig.BASE_URL_PROPERTY, server.baseUrl());
            // a device's display draws a frame every 16 ms as time passes, not at once over and over
            ShadowChoreographer.setPaused(true);
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
            // a device has an Android ID and starts the content providers the manifest names
            Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID,
                    UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            Robolectric.setupContentProvider(FacebookInitProvider.class, "fi.valrano.app.FacebookInitProvider");

            // The intent names no component, so launch resolves the launcher activity through the
            // package manager; requestCode -1 means no result goes anywhere when that activity
            // finishes.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            launch(launcher, -1);
            // Lets network answers and animations settle first, so the output under "start" shows
            // the finished first screen.
            waitUntilIdle();
            print("start");
        }

        /**
         * Clears the property so that a later Device in the same JVM does not start with this
         * server's address.
         */
        public void stop() {
            System.clearProperty(AppConfig.BASE_URL_PROPERTY);
            server.stop();
        }

        public StubServer server() {
            return server;
        }

        /** The activity on top. */
        public Activity top() {
            // An empty stack means handOn has popped the last finished activity; steps checks
            // isEmpty first so it can stop cleanly instead of reaching this exception.
            if (stack.isEmpty()) {
                throw new IllegalStateException("the app has closed");
            }
            return stack.peek().controller.get();
        }

        /** The texts the screen shows (a field's as {@code [text]}, or its hint as {@code [(hint)]}). */
        public List<String> texts() {
            return texts(true);
        }

        /** Lets time pass until the screen shows the text, as a person waits for it; fails after 20 s. */
        public void waitFor(String text) throws InterruptedException {
            // Each turn moves the main looper's clock on 50 ms and also sleeps 50 ms of real time,
            // so work on other threads, such as network calls, gets real time to answer; the 20 s
            // limit is measured in real time.
            for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                handOn();
                // The stack is checked first because texts goes through roots and top, which
                // throws once the app has closed.
                if (!stack.isEmpty() && texts(true).contains(text)) {
                    return;
                }
            }
            // Prints the screen as it stands before failing, so the output shows what was there
            // instead of the text.
            print("waited for " + text);
            throw new AssertionError("not shown: " + text);
        }

        public void steps(String... lines) throws Exception {
            steps(Arrays.asList(lines));
        }

        /** Acts the steps out, printing the screen's texts after each; stops when the app has closed. */
        public void steps(List<String> lines) throws Exception {
            for (String line : lines) {
                // Lines are trimmed first, so a # after leading spaces still starts a comment; a #
                // later in a line belongs to the step.
                String step = line.trim();
                if (step.isEmpty() || step.startsWith("#")) {
                    continue;
                }
                number++;
                // The command is the text up to the first space and the trimmed rest is the
                // argument, which may hold spaces: "tap Sign in" gives command tap and argument
                // "Sign in".
                int space = step.indexOf(' ');
                String command = space < 0 ? step : step.substring(0, space);
                String argument = space < 0 ? "" : step.substring(space + 1).trim();
                switch (command) {
                    case "tap":
                        tap(argument);
                        break;
                    case "type":
                        // The separator is " = " with spaces on both sides, and the first one
                        // splits, so a bare = may appear in either part: "type @id/email = a=b"
                        // gives target @id/email and text a=b.
                        int equals = argument.indexOf(" = ");
                        if (equals < 0) {
                            throw new IllegalArgumentException("step " + number + ": type <target> = <text>");
                        }
                        String text = argument.substring(equals + 3);
                        // the person reads the code the stand-in's SMS sender would have sent to the number
                        if (text.startsWith("{sms ") && text.endsWith("}")) {
                            // For "{sms 123}" the number passed is the trimmed text between "{sms
                            // " and "}", here 123, and the text typed is whatever the server
                            // returns for it.
                            text = server.lastSmsCode(text.substring(5, text.length() - 1).trim());
                        }
                        type(argument.substring(0, equals).trim(), text);
                        break;
                    case "back":
                        back();
                        break;
                    case "swipe":
                        // Splits at the last space, so the target may hold spaces and the
                        // direction is the final word; an argument with no space gives -1, and
                        // substring then throws StringIndexOutOfBoundsException.
                        int last = argument.lastIndexOf(' ');
                        swipe(argument.substring(0, last).trim(), argument.substring(last + 1));
                        break;
                    case "open":
                        open(Uri.parse(argument));
                        break;
                    case "push":
                        push(argument);
                        break;
                    case "allow":
                    case "deny":
                        answer("allow".equals(command));
                        break;
                    case "location":
                        // The two numbers may be separated by any run of whitespace; words after
                        // the second are ignored, and a missing second number throws
                        // ArrayIndexOutOfBoundsException.
                        String[] at = argument.split("\\s+");
                        location(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
                        break;
                    case "notification":
                        if (!"tap".equals(argument) && !"dismiss".equals(argument)) {
                            throw new IllegalArgumentException("step " + number + ": notification tap|dismiss");
                        }
                        notification("tap".equals(argument));
                        break;
                    case "wait":
                        // wait only lets time pass until the screen is idle; the settle and print
                        // below still follow, as for every step.
                        waitUntilIdle();
                        break;
                    case "shot":
                        shot(new File(argument));
                        break;
                    default:
                        throw new IllegalArgumentException("step " + number + ": unknown step " + command);
                }
                // Every step is followed by settle, so activities the app started or finished are
                // handed on before the screen is printed.
                settle();
                print(number + ": " + step);
                // Stops at the first step after which no activity is left: that step is still
                // printed (print stops after its header line on an empty stack) and the remaining
                // lines are not read.
                if (stack.isEmpty()) {
                    System.out.println("(the app has closed)");
                    return;
                }
            }
        }

        // --- the person ---

        /**
         * The finger clicks the clickable view holding the view; where the view is a label that is
         * not clickable beside a switch or check box with no text of its own (one in its row), that
         * one. A disabled view (or one between it and the clicked view) takes the tap and does nothing.
         */
        private void tap(String target) throws InterruptedException {
            // find waits for the screen to hold still and then searches the dialog's window before
            // the activity's.
            View view = find(target, false);
            View clicked = view;
            // Climbs to the nearest clickable ancestor, as a touch on a plain label lands on the
            // row that holds it; clicked becomes null if nothing up the tree is clickable.
            while (clicked != null && !clicked.isClickable()) {
                clicked = parent(clicked);
            }
            View reached = clicked;
            // From the label upward, stopping below the clicked view, the first level that holds
            // checkables beside the label decides: exactly one there takes the tap and reached
            // becomes that level, while two or more leave clicked as it was.
            for (View row = view; row != null && row != clicked; row = parent(row)) {
                List<View> checkables = new ArrayList<>();
                checkables(row, view, checkables);
                if (!checkables.isEmpty()) {
                    if (checkables.size() == 1) {
                        clicked = checkables.get(0);
                        reached = row;
                    }
                    break;
                }
            }
            // With no clickable ancestor and no checkable, performClick is called on the found
            // view itself.
            if (clicked == null) {
                clicked = view;
            }
            // The tap counts only if the clicked view and every view from the found one up to, but
            // not including, reached are enabled; for example, a disabled label inside an enabled
            // clickable row makes the tap do nothing.
            boolean enabled = clicked.isEnabled();
            for (View at = view; at != null && at != reached; at = parent(at)) {
                enabled &= at.isEnabled();
            }
            if (!enabled) {
                System.out.println("(" + target + " is disabled: the tap does nothing)");
                return;
            }
            clicked.performClick();
        }

        private void type(String target, String text) throws InterruptedException {
            // With editable true only EditText views match, found by text or hint, so the cast to
            // TextView below holds.
            View view = find(target, true);
            if (!view.isEnabled()) {
                System.out.println("(" + target + " is disabled: nothing is typed)");
                return;
            }
            // Focus moves first so the field that had it loses it before the new text arrives;
            // setText then replaces the whole content in one change instead of key by key.
            view.requestFocus();
            ((TextView) view).setText(text);
        }

        /** A finger held on the view for a moment, then drawn half its width (or height) that way. */
        private void swipe(String target, String direction) throws InterruptedException {
            View view = find(target, false);
            View root = view.getRootView();
            int[] at = new int[2];
            // The position is taken within the window because the events are dispatched to the
            // window's root view, so the touch lands on the view's centre.
            view.getLocationInWindow(at);
            float x = at[0] + view.getWidth() / 2f;
            float y = at[1] + view.getHeight() / 2f;
            // Unit direction of the drag: "left" gives dx -1 and dy 0, "down" gives dx 0 and dy 1,
            // and any other word leaves both 0 and throws.
            float dx = "left".equals(direction) ? -1 : "right".equals(direction) ? 1 : 0;
            float dy = "up".equals(direction) ? -1 : "down".equals(direction) ? 1 : 0;
            if (dx == 0 && dy == 0) {
                throw new IllegalArgumentException("swipe <target> left|right|up|down");
            }
            long down = SystemClock.uptimeMillis();
            // All events share the down time, so the root sees them as one gesture: down, ten
            // moves, then up at the last position reached.
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            // The finger stays down for 600 ms of real time before it moves.
            Thread.sleep(600);
            // Ten moves of a twentieth of the view's size each make half its width or height in
            // all: a 300 px wide view swiped right is dragged 150 px in 15 px steps, 20 ms apart.
            for (int i = 1; i <= 10; i++) {
                x += dx * view.getWidth() / 20f;
                y += dy * view.getHeight() / 20f;
                Thread.sleep(20);
                root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        }

        private void back() {
            // A showing dialog takes the back press first, since it lies over the activity;
            // otherwise the top activity handles it, and if it finishes, the next handOn pops it.
            Dialog dialog = shownDialog();
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                top().onBackPressed();
            }
        }

        // --- the device ---

        private void open(Uri uri) {
            // setPackage limits resolution to this app's own activities.
            Intent view = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
            ResolveInfo resolved = context.getPackageManager().resolveActivity(view, 0);
            // a link the manifest names no activity for reaches the app the way its notifications
            // send it: to the launcher activity
            view.setComponent(resolved != null
                    ? new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name)
                    : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent());
            // the manifest's activities keep the standard launch mode: the link starts a new one on top
            launch(view, -1);
        }

        private void push(String argument) throws Exception {
            Map<String, String> data = new LinkedHashMap<>();
            // Pairs are split at "|" and each at its first "=", both sides trimmed; a pair with no
            // "=" or an empty key is dropped, and a repeated key keeps its first position with the
            // last value. "type=chat | title=Hi" gives {type=chat, title=Hi}.
            for (String pair : argument.split("\\|")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    data.put(pair.substring(0, equals).trim(), pair.substring(equals + 1).trim());
                }
            }
            // The service is found by the messaging intent action within this app; if none is
            // declared, resolved is null and the next line throws NullPointerException.
            Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
            ResolveInfo resolved = context.getPackageManager().resolveService(event, 0);
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(resolved.serviceInfo.name);
            // A new service instance is created for each push and destroyed afterwards, so nothing
            // carries over between messages. onMessageReceived runs on this thread, with the title
            // and body taken from the data keys of those names, null when they are absent.
            FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.buildService(type, event).create().get();
            service.onMessageReceived(new RemoteMessage(UUID.randomUUID().toString(), "host",
                    data, data.get("title"), data.get("body")));
            service.onDestroy();
        }

        /** The person answers the app's permission request; the device grants or denies all it asked for. */
        private void answer(boolean allow) {
            if (asked == null) {
                throw new IllegalStateException("step " + number + ": the app asks for no permission");
            }
            ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
            // One result per requested permission, all the same: two permissions and deny give
            // PERMISSION_DENIED twice.
            int[] results = new int[asked.requestedPermissions.length];
            Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            // The application's grant state changes as well, so later permission checks by the app
            // agree with the answer.
            if (allow) {
                application.grantPermissions(asked.requestedPermissions);
            } else {
                application.denyPermissions(asked.requestedPermissions);
            }
            Activity activity = asker;
            ShadowActivity.PermissionsRequest request = asked;
            // asked is cleared before the result goes back; a new request the activity makes in
            // reply is recorded afresh when handOn launches it.
            asked = null;
            // The result is delivered against the intent that was started, so Robolectric matches
            // it to the request code the activity used; the two extras carry the names and their
            // results in the same order.
            shadowOf(activity).receiveResult(asking, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        }

        /** The device gets a GPS fix (a second old) at the place; every location manager of the app hears of it. */
        private void location(double latitude, double longitude) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            // Accuracy 10 m, a fix time one second behind the wall clock and elapsed realtime
            // taken now, so the fix reads as both fresh and precise.
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis() - 1000);
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            // Compared by identity, because each activity's context may hand out its own
            // LocationManager; every distinct manager gets the fix once, so listeners on a shared
            // manager hear it only once.
            Set<Object> managers = Collections.newSetFromMap(new IdentityHashMap<>());
            managers.add(context.getSystemService(Context.LOCATION_SERVICE));
            for (Started started : stack) {
                managers.add(started.controller.get().getSystemService(Context.LOCATION_SERVICE));
            }
            for (Object manager : managers) {
                shadowOf((LocationManager) manager).simulateLocation(fix);
            }
        }

        /**
         * The person taps the newest notification the app posted (the device sends its content
         * intent and, where it cancels itself, removes it) or swipes it away (its delete intent).
         */
        private void notification(boolean tap) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            StatusBarNotification shown = null;
            // Matched by identity against the notification that print last reported; if the app
            // has since cancelled it or posted a new object in its place, nothing matches and the
            // step fails.
            for (StatusBarNotification active : shadowOf(manager).getActiveNotifications()) {
                if (active.getNotification() == newest) {
                    shown = active;
                }
            }
            if (shown == null) {
                throw new IllegalStateException("step " + number + ": the app shows no notification");
            }
            // A dismiss always removes the notification; a tap removes it only when
            // FLAG_AUTO_CANCEL is set.
            if (!tap || (newest.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                manager.cancel(shown.getTag(), shown.getId());
            }
            PendingIntent sent = tap ? newest.contentIntent : newest.deleteIntent;
            // Cleared before sending, so another notification step fails unless print has reported
            // a newer one in the meantime.
            newest = null;
            if (sent != null) {
                try {
                    // A cancelled pending intent is reported, and the step goes on without it.
                    sent.send();
                } catch (PendingIntent.CanceledException e) {
                    System.out.println("(the notification's intent was cancelled)");
                }
            }
        }

        private void launch(Intent intent, int requestCode) {
            // Taken before anything is pushed, so it is the activity the new one will cover.
            Started previous = stack.peek();
            ComponentName component = intent.getComponent();
            // A permission request names no component and is not started: it is remembered until
            // the next allow or deny step, and the activity that asked stays on top.
            if (component == null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                asker = top();
                asked = shadowOf(asker).getLastRequestedPermission();
                asking = intent;
                System.out.println("(the app asks for " + String.join(", ", asked.requestedPermissions) + ": allow or deny)");
                return;
            }
            if (component == null) {
                // An implicit intent is resolved through the package manager; when nothing
                // resolves or the activity belongs to another package, it is either a picture
                // request that pickPicture answers or is printed as leaving the app, and the stack
                // stays as it was.
                ResolveInfo resolved = context.getPackageManager().resolveActivity(intent, 0);
                if (resolved == null || !context.getPackageName().equals(resolved.activityInfo.packageName)) {
                    if (!pickPicture(intent, requestCode)) {
                        System.out.println("(leaves the app: " + intent + ")");
                    }
                    return;
                }
                component = new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name);
            }
            Class<? extends Activity> type;
            try {
                type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("(leaves the app: " + intent + ")");
                return;
            }
            // The lifecycle order follows a device: the old activity pauses, setup() creates,
            // starts and resumes the new one, and only then does the old one stop.
            if (previous != null) {
                previous.controller.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            if (previous != null) {
                previous.controller.stop();
            }
            stack.push(new Started(controller, intent, requestCode));
        }

        /**
         * Where the app asks the device for a picture (the gallery), the person picks one: a plain
         * picture on the device, one solid circle.
         */
        private boolean pickPicture(Intent intent, int requestCode) {
            // A chooser wraps the real request in EXTRA_INTENT, which is unwrapped to check its
            // action; the result still goes back against the outer intent the activity started.
            Intent asked = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
            // Only requests that expect a result (requestCode 0 or more) with GET_CONTENT, PICK or
            // OPEN_DOCUMENT are answered; anything else returns false, and launch then prints that
            // the app was left.
            if (requestCode < 0 || asked == null || !(Intent.ACTION_GET_CONTENT.equals(asked.getAction())
                    || Intent.ACTION_PICK.equals(asked.getAction()) || Intent.ACTION_OPEN_DOCUMENT.equals(asked.getAction()))) {
                return false;
            }
            // A 640 by 480 PNG with a circle of radius 200 centred at (320, 240), written to the
            // same file in the cache directory each time, so every pick returns the same file URI.
            File picture = new File(context.getCacheDir(), "picture.png");
            Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFF2E7D32);
            canvas.drawCircle(320, 240, 200, paint);
            try (OutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.out.println("(the person picks a picture: " + picture + ")");
            // The file URI comes back as the result's data to the top activity, which is the one
            // that asked, since nothing has been pushed.
            shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            return true;
        }

        /** Starts what the app asked to start and returns to the activity below one that finished. */
        private void handOn() {
            // Repeats until neither rule applies, so one call settles a whole chain, such as an
            // activity that starts another, or several that finish one after another.
            boolean changed = true;
            while (changed) {
                changed = false;
                Started top = stack.peek();
                if (top == null) {
                    return;
                }
                ShadowActivity shadow = shadowOf(top.controller.get());
                // Only the top activity's shadow is read, and each recorded start is taken from it
                // as it is read, so every start request is launched once.
                ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
                if (next != null) {
                    launch(next.intent, next.requestCode);
                    changed = true;
                } else if (top.controller.get().isFinishing()) {
                    stack.pop();
                    // The finished activity is run through to destroy; the one below restarts,
                    // receives the result if the finished one was started for a result, and then
                    // resumes.
                    top.controller.pause().stop().destroy();
                    Started below = stack.peek();
                    if (below != null) {
                        below.controller.restart();
                        // requestCode -1 marks an activity started without asking for a result, so
                        // nothing is delivered for it.
                        if (top.requestCode >= 0) {
                            shadowOf(below.controller.get()).receiveResult(top.intent, shadow.getResultCode(), shadow.getResultIntent());
                        }
                        below.controller.resume();
                    }
                    changed = true;
                }
            }
        }

        /** Lets a few frames pass on the main thread and hands on what the app started. */
        private void settle() {
            // Two 50 ms slices with handOn between them, so an activity launched after the first
            // slice gets its own 50 ms before the frame is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            handOn();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            frame();
        }

        /**
         * The display draws the screen, as a device does on every frame (Robolectric's windows have
         * no surface, so nothing else draws them): views that move as they draw, such as a drawer
         * sliding, go on moving.
         */
        private void frame() {
            if (stack.isEmpty()) {
                return;
            }
            // Both the dialog's window and the activity's are drawn; a root that is not yet laid
            // out (zero width or height) is skipped.
            for (View root : roots()) {
                if (root.getWidth() > 0 && root.getHeight() > 0) {
                    if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                        frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                    }
                    // the frame's time, by which the views' animations run (a window with no surface never sets it)
                    ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
                    // The bitmap is only a target whose pixels are never read; the drawing itself
                    // is what moves the views' animations on.
                    root.draw(new Canvas(frame));
                }
            }
        }

        /** Lets time pass until the screen has not changed for a while and the app has nothing due. */
        private void waitUntilIdle() throws InterruptedException {
            String last = null;
            int stable = 0;
            long end = System.currentTimeMillis() + 20_000;
            // Idle means 30 turns in a row, about 3 s of looper time and 3 s of real time, with
            // unchanged texts and no message due on the main looper; any change starts the count
            // again, and after 20 s of real time it returns without failing.
            while (System.currentTimeMillis() < end && stable < 30) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                handOn();
                frame();
                Thread.sleep(100);
                // A closed app gives an empty string, so it counts as idle once the looper is
                // quiet.
                String now = stack.isEmpty() ? "" : String.join("\n", texts(true));
                stable = now.equals(last) && shadowOf(Looper.getMainLooper()).isIdle() ? stable + 1 : 0;
                last = now;
            }
        }

        private void shot(File file) throws Exception {
            View decor = top().getWindow().getDecorView();
            // At least 1 by 1, because createBitmap throws on a zero size when the window is not
            // yet laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // White underneath, so transparent parts of the window come out white in the PNG.
            canvas.drawColor(Color.WHITE);
            decor.draw(canvas);
            Dialog dialog = shownDialog();
            // A showing dialog is drawn after the activity, at the position its window reports on
            // the screen, so the PNG shows it over the activity.
            if (dialog != null) {
                View window = dialog.getWindow().getDecorView();
                int[] at = new int[2];
                window.getLocationOnScreen(at);
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate(at[0], at[1]);
                window.draw(canvas);
                canvas.restore();
            }
            // Missing parent directories are created; a bare file name gets the working directory
            // as its parent once made absolute.
            if (file.getAbsoluteFile().getParentFile() != null) {
                file.getAbsoluteFile().getParentFile().mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(saved " + file + ", " + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        }

        // --- the screen ---

        private Dialog shownDialog() {
            // Only the latest dialog Robolectric recorded is checked, and null is returned once it
            // is no longer showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog : null;
        }

        private List<View> roots() {
            // The dialog comes first, so find and texts meet the dialog's views before the
            // activity's; top() throws if the app has closed.
            List<View> roots = new ArrayList<>();
            Dialog dialog = shownDialog();
            if (dialog != null) {
                roots.add(dialog.getWindow().getDecorView());
            }
            roots.add(top().getWindow().getDecorView());
            return roots;
        }

        /** The shown view with the text or id, on screen first; with {@code editable}, a field found also by its hint. */
        private View find(String target, boolean editable) throws InterruptedException {
            // the person looks at the screen until it holds still for half a second
            String last = null;
            // Stable means five looks in a row with the same texts; after at most 100 looks (about
            // 10 s of looper time and 2 s of sleep) it searches anyway.
            for (int stable = 0, tries = 0; stable < 5 && tries < 100; tries++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                handOn();
                frame();
                Thread.sleep(20);
                String now = String.join("\n", texts(true));
                stable = now.equals(last) ? stable + 1 : 0;
                last = now;
            }
            List<View> found = new ArrayList<>();
            // the person looks for it a while, as the app may be still showing it
            for (long end = System.currentTimeMillis() + 10_000; ; ) {
                for (View root : roots()) {
                    collect(root, target, editable, found);
                }
                if (!found.isEmpty() || System.currentTimeMillis() > end) {
                    break;
                }
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                handOn();
            }
            Rect rect = new Rect();
            // Among the matches, the first with any part on screen wins, in the order collect
            // found them (dialog before activity, depth first); otherwise the first match is used,
            // for example one scrolled out of view in a list.
            for (View view : found) {
                if (view.getGlobalVisibleRect(rect)) {
                    return view;
                }
            }
            if (found.isEmpty()) {
                throw new IllegalStateException("nothing on the screen shows " + target);
            }
            return found.get(0);
        }

        private void collect(View view, String target, boolean editable, List<View> found) {
            // A view that isn't shown is skipped together with its whole subtree.
            if (!view.isShown()) {
                return;
            }
            boolean match;
            // An @id/ target matches by resource id within the app's package; an unknown name
            // makes getIdentifier return 0.
            if (target.startsWith("@id/")) {
                match = view.getId() != View.NO_ID && view.getId() == context.getResources()
                        .getIdentifier(target.substring(4), "id", context.getPackageName());
            } else if (view instanceof TextView) {
                TextView text = (TextView) view;
                // The view's text is trimmed and must equal the target exactly: target "OK"
                // matches a button showing " OK " but not "Ok".
                match = target.equals(String.valueOf(text.getText()).trim())
                        || editable && text instanceof EditText && target.equals(String.valueOf(text.getHint()).trim());
            } else {
                // A view without text, such as an image button, matches by its content
                // description.
                match = target.equals(String.valueOf(view.getContentDescription()));
            }
            // A match that a later-drawn view paints over is left out, so the texts of a screen
            // pushed over another in the same container stay unfound.
            if (match && (!editable || view instanceof EditText) && !covered(view)) {
                found.add(view);
            }
            // Children are searched even when the group itself matched.
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collect(group.getChildAt(i), target, editable, found);
                }
            }
        }

        private static View parent(View view) {
            // Returns null at the top of a window, where the parent is the view root rather than a
            // View.
            return view.getParent() instanceof View ? (View) view.getParent() : null;
        }

        /** The shown switches and check boxes that take a tap, in the view beside the label (level with it, or in its own row), that show no text of their own. */
        private static void checkables(View view, View label, List<View> found) {
            if (!view.isShown()) {
                return;
            }
            Rect at = new Rect();
            Rect beside = new Rect();
            // A checkable counts when it is clickable, has no text and is visible, and either
            // shares a horizontal band with the label (their top-to-bottom ranges overlap) or has
            // the same parent as the label.
            if (view instanceof Checkable && view.isClickable() && (!(view instanceof TextView) || ((TextView) view).length() == 0)
                    && view.getGlobalVisibleRect(at) && label.getGlobalVisibleRect(beside)
                    && (at.top < beside.bottom && beside.top < at.bottom || view.getParent() == label.getParent())) {
                found.add(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    checkables(((ViewGroup) view).getChildAt(i), label, found);
                }
            }
        }

        /**
         * Whether a view drawn after the view (as a screen laid over it in the same container, or an
         * overlay) paints over the middle of what shows of it, so that the person doesn't see it there.
         */
        private static boolean covered(View view) {
            Rect shown = new Rect();
            if (!view.getGlobalVisibleRect(shown)) {
                return false;
            }
            // At each level from the view upward, the siblings drawn after the child on the path
            // can hide it; only the centre of the view's visible part is tested.
            for (View child = view; parent(child) instanceof ViewGroup; child = parent(child)) {
                ViewGroup group = (ViewGroup) parent(child);
                List<View> drawn = new ArrayList<>();
                for (int i = 0; i < group.getChildCount(); i++) {
                    drawn.add(group.getChildAt(i));
                }
                // a group draws its children by elevation, then in their order
                drawn.sort(Comparator.comparing(View::getZ));
                // Everything after the path's own child in drawing order is drawn over it.
                for (View later : drawn.subList(drawn.indexOf(child) + 1, drawn.size())) {
                    if (paints(later, shown.centerX(), shown.centerY())) {
                        return true;
                    }
                }
            }
            return false;
        }

        private static boolean paints(View view, int x, int y) {
            Rect rect = new Rect();
            // A view paints at the point when it covers the point and either has a background that
            // isn't transparent (a ripple alone doesn't count) or has a child that paints there;
            // its own text or image is not considered.
            if (!view.isShown() || view.getAlpha() == 0 || !view.getGlobalVisibleRect(rect) || !rect.contains(x, y)) {
                return false;
            }
            Drawable background = view.getBackground();
            // A background whose getOpacity is TRANSPARENT, such as a fully transparent
            // ColorDrawable, does not count; translucent backgrounds do.
            if (background != null && !(background instanceof RippleDrawable) && background.getOpacity() != PixelFormat.TRANSPARENT) {
                return true;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    if (paints(((ViewGroup) view).getChildAt(i), x, y)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Every call here passes true, so views scrolled fully off the screen are left out.
         */
        private List<String> texts(boolean onScreen) {
            List<String> texts = new ArrayList<>();
            for (View root : roots()) {
                texts(root, onScreen, texts);
            }
            return texts;
        }

        private void texts(View view, boolean onScreen, List<String> texts) {
            // With onScreen set, a view that has no part on the screen is skipped, along with its
            // children.
            if (!view.isShown() || onScreen && !view.getGlobalVisibleRect(new Rect())) {
                return;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                String shown = String.valueOf(text.getText()).trim();
                // An empty field shows its hint in parentheses, so it prints as "[(Email)]", while
                // a field with text prints as "[text]"; a plain text that is empty adds nothing.
                if (shown.isEmpty() && text instanceof EditText && text.getHint() != null) {
                    shown = "(" + String.valueOf(text.getHint()).trim() + ")";
                }
                if (!shown.isEmpty()) {
                    texts.add(text instanceof EditText ? "[" + shown + "]" : shown);
                }
                // a field's error, which a device shows in a popup beside it
                if (text.getError() != null) {
                    texts.add("(error: " + text.getError() + ")");
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    texts(group.getChildAt(i), onScreen, texts);
                }
            }
        }

        private void print(String step) {
            System.out.println("== " + step);
            if (stack.isEmpty()) {
                return;
            }
            Dialog dialog = shownDialog();
            // The header names the top activity's class and whether a dialog is showing, such as
            // "[MainActivity + dialog]".
            System.out.println("   [" + top().getClass().getSimpleName() + (dialog != null ? " + dialog" : "") + "]");
            for (String text : texts(true)) {
                // Line breaks inside a text become " / ", so each view stays on one output line.
                System.out.println("   " + text.replace("\n", " / "));
            }
            String toast = ShadowToast.getTextOfLatestToast();
            // Only the latest toast is known, so the same text shown again straight after is not
            // printed a second time.
            if (toast != null && !Objects.equals(toast, lastToast)) {
                System.out.println("   (toast) " + toast);
            }
            lastToast = toast;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            for (StatusBarNotification active : shadowOf(manager).getActiveNotifications()) {
                Notification posted = active.getNotification();
                // Each new active notification is printed once; when several are new at the same
                // time, newest ends as the last of them in the manager's order.
                if (notified.add(posted)) {
                    newest = posted;
                    System.out.println("   (notification, " + posted.getChannelId() + ") "
                            + posted.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                            + posted.extras.getCharSequence(Notification.EXTRA_TEXT));
                }
            }
        }
    }

    /** The device has Google Play services (Robolectric's package manager holds no such package). */
    @Implements(className = "com.google.android.gms.common.GoogleApiAvailability", isInAndroidSdk = false)
    public static class PlayServices {

        /**
         * Answers the same for any context, so the app's availability check always passes on the
         * host.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return 0; // ConnectionResult.SUCCESS
        }
    }
}
