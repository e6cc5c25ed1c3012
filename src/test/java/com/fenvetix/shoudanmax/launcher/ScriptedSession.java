package com.fenvetix.shoudanmax.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.zalreria.iprotect.plugin.CEditText;
import cn.zalreria.iprotect.plugin.CKbdJniLib;
import com.fenvetix.appcomponent.lakalaweex.activity.WxPageActivity;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.UnaryOperator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Boots the app from the manifest's launcher and runs steps from a file (not a surefire test: the
 * name doesn't match *Test; AppRunner starts it). Steps: click &lt;id|text&gt;, type &lt;id&gt; &lt;text&gt;,
 * swipe &lt;pager id&gt;, back (also from a host's screen), wait &lt;ms&gt;, weex &lt;module&gt; &lt;method&gt; &lt;json&gt;, url &lt;webview id&gt; &lt;url&gt;,
 * js &lt;webview id&gt; &lt;name.method('arg',...)&gt;, grant|deny &lt;permission...&gt; (the host's answer), plug in|out (a card reader in the headset jack), draw &lt;id&gt; (a stroke),
 * location &lt;lat&gt; &lt;lng&gt;|off, smscode &lt;id&gt; &lt;phone&gt;, start &lt;Activity&gt; [key=value...], shot &lt;file.png&gt; (needs
 * -Drobolectric.graphicsMode=NATIVE, x86 only), # comments. After each step it prints the
 * foreground activity, the visible texts with their ids, an open dialog and the last toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class ScriptedSession {
  private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
  private Application app;
  private Intent hostScreen;
  /** Screens that finished before they were resumed: the host takes them straight to onDestroy. */
  private final java.util.Set<ActivityController<? extends Activity>> unresumed = new java.util.HashSet<>();
  private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());

  @Test
  @SuppressWarnings("unchecked")
  public void run() throws Exception {
    app = RuntimeEnvironment.getApplication();
    org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // a phone's storage
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    if (launch == null) throw new IllegalStateException("no LAUNCHER activity in manifest");
    start(launch);
    settle();
    report("launch " + launch.getComponent().getClassName());
    String script = System.getProperty("launcher.script", "");
    List<String> lines = script.isEmpty() ? List.of() : Files.readAllLines(Paths.get(script));
    int n = 0;
    for (String raw : lines) {
      String line = raw.trim();
      if (line.isEmpty() || line.startsWith("#")) continue;
      String[] w = line.split("\\s+", 3);
      switch (w[0]) {
        case "click": click(view(line.substring(6).trim())); break;
        case "type": type(view(w[1]), w.length > 2 ? w[2] : ""); break;
        case "swipe": { // a finger's swipe to the next page of a ViewPager, or a pull of a pull-to-refresh list
          if (view(w[1]) instanceof com.handmark.pulltorefresh.library.PullToRefreshBase) {
            ((com.handmark.pulltorefresh.library.PullToRefreshBase<?>) view(w[1])).setRefreshing();
            break;
          }
          androidx.viewpager.widget.ViewPager p = (androidx.viewpager.widget.ViewPager) view(w[1]);
          p.setCurrentItem(p.getCurrentItem() + 1, false);
          break;
        }
        case "back":
          if (hostScreen != null) { // the app gets the host screen's answer (RESULT_CANCELED), if it waits for one
            try { shadowOf(top()).receiveResult(hostScreen, Activity.RESULT_CANCELED, null); } catch (RuntimeException started) { }
            hostScreen = null;
            break;
          }
          Dialog d = ShadowDialog.getLatestDialog();
          if (d != null && d.isShowing()) d.onBackPressed(); else top().onBackPressed();
          break;
        case "wait": // the app's clock and real time (answers of the stand-in server arrive on other threads)
          for (long t = 0; t < Long.parseLong(w[1]); t += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
          }
          break;
        case "url": { // a page in a WebView goes to a URL (e.g. a captcha page's lklmpos://CheckCodeSucess?imgToken=...)
          android.webkit.WebView page = (android.webkit.WebView) view(w[1]);
          if (!shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, w[2])) page.loadUrl(w[2]);
          break;
        }
        case "js": { // a page's script calls the object its WebView registered: js <webview id> fenvetix.fenvetixGetCoupons('a','1')
          java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\w+)\\.(\\w+)\\((.*)\\);?").matcher(w[2]);
          if (!m.matches()) throw new IllegalArgumentException("not a call: " + w[2]);
          Object bridge = shadowOf((android.webkit.WebView) view(w[1])).getJavascriptInterface(m.group(1));
          List<String> args = new java.util.ArrayList<>();
          for (java.util.regex.Matcher a = java.util.regex.Pattern.compile("'([^']*)'|\"([^\"]*)\"").matcher(m.group(3)); a.find(); ) {
            args.add(a.group(1) != null ? a.group(1) : a.group(2));
          }
          java.lang.reflect.Method call = null;
          for (java.lang.reflect.Method c : bridge == null ? new java.lang.reflect.Method[0] : bridge.getClass().getMethods()) {
            if (c.getName().equals(m.group(2)) && c.getParameterCount() == args.size()
                && c.isAnnotationPresent(android.webkit.JavascriptInterface.class)) call = c;
          }
          if (call == null) throw new IllegalArgumentException("no @JavascriptInterface " + m.group(1) + "." + m.group(2) + " with " + args.size() + " arguments");
          call.invoke(bridge, args.toArray());
          break;
        }
        case "grant": case "deny": answer(w[0].equals("grant"), line.substring(w[0].length()).trim().split("\\s+")); break;
        case "location": { // the device's location: a fix from GPS (location <lat> <lng>), or location off
          ShadowLocationManager host = shadowOf(app.getSystemService(LocationManager.class));
          host.setProviderEnabled(LocationManager.GPS_PROVIDER, !w[1].equals("off"));
          host.setProviderEnabled(LocationManager.NETWORK_PROVIDER, !w[1].equals("off"));
          if (w[1].equals("off")) break;
          Location fix = new Location(LocationManager.GPS_PROVIDER);
          fix.setLatitude(Double.parseDouble(w[1]));
          fix.setLongitude(Double.parseDouble(w[2]));
          fix.setAccuracy(5);
          fix.setTime(System.currentTimeMillis());
          fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
          host.simulateLocation(fix);
          break;
        }
        case "smscode": { // smscode <field id> <phone>: the code the stand-in server last sent to the phone, typed in
          String code = ((UnaryOperator<String>) System.getProperties().get("launcher.smsCode")).apply(w[2]);
          if (code == null) throw new IllegalStateException("the server sent no SMS code to " + w[2]);
          type(view(w[1]), code);
          break;
        }
        case "weex": { // a weex page (its JS is not in the repo) calls a module: weex <module> <method> [json: an argument, or [the arguments]]
          String[] m = w[2].split("\\s+", 2);
          Object a = m.length > 1 ? com.alibaba.fastjson.JSON.parse(m[1]) : null;
          Object[] args = a == null ? new Object[0] : a instanceof List ? ((List<?>) a).toArray() : new Object[]{a};
          (top() instanceof WxPageActivity ? ((WxPageActivity) top()).mWXSDKInstance : new org.apache.weex.WXSDKInstance(app))
              .callModuleMethod(w[1], m[0], args);
          break;
        }
        case "plug": // plug in|out: a card reader (the stand-in of -Dswiper.card) in the headset jack, as the host broadcasts it
          if (w[1].equals("in")) app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
          else app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
          break;
        case "draw": draw(view(w[1])); break;
        case "start": start(intentFor(line.substring(6).trim().split("\\s+"))); break;
        case "shot": screenshot(w[1]); break;
        case "push": // a push message as the device's push service delivers it: its receiving screen opens with the payload
          start(new Intent(app, com.fenvetix.push.avos.activity.HuaWeiPushRecieveActivity.class).putExtra("content", line.substring(4).trim()));
          break;
        case "broadcast": app.sendBroadcast(intentFor(line.substring(9).trim().split("\\s+"))); break; // to a declared receiver
        case "service": { // the host starts a declared service with an explicit intent
          Intent i = intentFor(line.substring(7).trim().split("\\s+"));
          Robolectric.buildService((Class) Class.forName(i.getComponent().getClassName()), i).create().startCommand(0, 1);
          break;
        }
        default: throw new IllegalArgumentException("unknown step: " + line);
      }
      settle();
      report("step " + (++n) + ": " + line);
    }
    String shot = System.getProperty("launcher.screenshot", "");
    if (!shot.isEmpty() && !stack.isEmpty()) screenshot(shot);
  }

  /**
   * The host's answer to permissions (a name without a dot is android.permission.*): they are granted or denied from
   * now on, and an activity's request still waiting for an answer gets its results in onRequestPermissionsResult.
   */
  private void answer(boolean grant, String[] names) {
    for (String name : names) {
      String p = name.contains(".") ? name : "android.permission." + name;
      if (grant) shadowOf(app).grantPermissions(p); else shadowOf(app).denyPermissions(p);
    }
    for (ActivityController<? extends Activity> c : stack) {
      ShadowActivity.PermissionsRequest r = shadowOf(c.get()).getLastRequestedPermission();
      if (r == null || !answered.add(r)) continue;
      int[] results = new int[r.requestedPermissions.length];
      for (int i = 0; i < results.length; i++) results[i] = c.get().checkSelfPermission(r.requestedPermissions[i]);
      c.get().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
      return;
    }
  }

  /**
   * A finger's tap on the middle of the view: the touch goes to whatever takes it there (the view, its nearest clickable
   * ancestor, an overlay, a list's item); a view that is not laid out is clicked itself.
   */
  private static void click(View v) {
    if (v.getWidth() == 0 || v.getHeight() == 0) { v.performClick(); return; }
    int[] at = new int[2];
    v.getLocationInWindow(at);
    float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
    long t = android.os.SystemClock.uptimeMillis();
    if (v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))) {
      v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    } else {
      System.out.println("  (nothing takes a tap there)");
    }
  }

  /** A finger's stroke across the view (e.g. a signature): down at its left third, moves to its right third, up. */
  public static void draw(View v) {
    long t = android.os.SystemClock.uptimeMillis();
    float y = v.getHeight() / 2f;
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 3f, y, 0));
    for (int i = 1; i <= 10; i++) {
      v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, v.getWidth() / 3f * (1 + i / 10f), y + (i % 2) * 10, 0));
    }
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, v.getWidth() * 2 / 3f, y, 0));
  }

  /** A secure-keyboard field takes the keys on its keyboard (the stand-in library), others the text. */
  public static void type(View v, String text) {
    if (v instanceof CEditText) {
      CEditText c = (CEditText) v;
      c.clear();
      CKbdJniLib.press(c.editTextName, text);
      c.showMask();
    } else if (v instanceof EditText) {
      ((EditText) v).setText(text);
    } else { // a composite field (e.g. SplitNumEditText): its first edit text
      Deque<View> todo = new ArrayDeque<>(List.of(v));
      while (!(todo.peek() instanceof EditText)) {
        View c = todo.poll();
        if (c instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) c).getChildCount(); i++) todo.add(((ViewGroup) c).getChildAt(i));
      }
      ((EditText) todo.peek()).setText(text);
    }
  }

  private Activity top() {
    if (stack.isEmpty()) throw new IllegalStateException("no activity is open");
    return stack.peek().get();
  }

  private Intent intentFor(String[] w) {
    String cls = w[0].contains(".") ? w[0] : app.getPackageName() + "." + w[0];
    Intent i = new Intent().setClassName(app, cls.startsWith(".") ? app.getPackageName() + cls : cls);
    for (int k = 1; k < w.length; k++) {
      String[] kv = w[k].split("=", 2);
      if (kv[1].equals("true") || kv[1].equals("false")) i.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
      else if (kv[1].startsWith("'")) i.putExtra(kv[0], kv[1].substring(1, kv[1].length() - 1)); // text as written
      else if (kv[1].startsWith("{")) i.putExtra(kv[0], new java.util.HashMap<>(com.alibaba.fastjson.JSON.parseObject(kv[1])));
      else i.putExtra(kv[0], kv[1]);
    }
    return i;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private void start(Intent intent) throws ClassNotFoundException {
    if (intent.getComponent() == null) intent.setComponent(intent.resolveActivity(app.getPackageManager()));
    if (intent.getComponent() == null) { // a screen of the host (e.g. the location settings): back returns from it
      hostScreen = intent;
      System.out.println("  (the host's screen for " + intent + ": back returns to the app)");
      return;
    }
    Class<? extends Activity> cls = (Class) Class.forName(intent.getComponent().getClassName());
    ActivityController<? extends Activity> open = null; // as the host: CLEAR_TOP brings back the screen already open
    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
      for (ActivityController<? extends Activity> s : stack) if (s.get().getClass() == cls && !s.get().isFinishing()) { open = s; break; }
    }
    boolean singleTop = open != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
    List<ActivityController<? extends Activity>> cleared = new java.util.ArrayList<>(); // every screen above it finishes,
    while (open != null && stack.peek() != open) cleared.add(stack.pop());
    if (open != null && !singleTop) cleared.add(stack.pop()); // and without SINGLE_TOP that one too: a new one takes the intent
    for (ActivityController<? extends Activity> f : cleared) f.get().finish();
    ActivityController<? extends Activity> below = cleared.isEmpty() ? stack.peek() : cleared.get(0); // pause, the next one shows, then stop
    if (below != null && !unresumed.contains(below)) below.pause();
    ActivityController<? extends Activity> c = open;
    if (singleTop) { // the open screen gets the intent, then shows again
      open.newIntent(intent);
      if (below != open) open.restart();
      open.resume();
    } else {
      c = Robolectric.buildActivity(cls, intent).create();
      if (!c.get().isFinishing()) c.start().postCreate(null); // as the host: a screen finished in onCreate is not started,
      if (!c.get().isFinishing()) c.resume().visible(); else unresumed.add(c); // nor one finished by then resumed
      stack.push(c);
    }
    if (below != null && below != c && !unresumed.contains(c) && !unresumed.contains(below)) below.stop();
    for (ActivityController<? extends Activity> f : cleared) { unresumed.remove(f); f.destroy(); }
  }

  /** Runs the main looper, follows startActivity() and finish() calls. */
  private void settle() throws ClassNotFoundException {
    for (int guard = 0; guard < 50; guard++) {
      shadowOf(Looper.getMainLooper()).idle();
      Intent next = shadowOf(app).getNextStartedActivity();
      if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
        System.out.println("  (the host asks for " + java.util.Arrays.toString(next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")) + ": a grant or deny step answers)");
        continue;
      }
      if (next != null) { start(next); continue; }
      boolean popped = false;
      for (ActivityController<? extends Activity> c : stack.toArray(new ActivityController[0])) {
        if (c.get().isFinishing() || c.get().isDestroyed()) {
          boolean wasTop = c == stack.peek();
          stack.remove(c);
          boolean resumed = !unresumed.remove(c);
          if (!c.get().isDestroyed() && wasTop && resumed) c.pause();
          if (wasTop && !stack.isEmpty()) {
            deliverResult(c.get(), stack.peek().get());
            if (resumed) stack.peek().restart().resume(); else stack.peek().resume(); // the one below was only paused
          }
          if (!c.get().isDestroyed()) { if (wasTop && resumed) c.stop(); c.destroy(); }
          popped = true;
        }
      }
      if (!popped) {
        if (!stack.isEmpty()) showOnTop(top());
        return;
      }
    }
  }

  /** A finished screen that was started for a result hands it to the screen below, as the host does. */
  private static void deliverResult(Activity done, Activity below) {
    try {
      shadowOf(below).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    } catch (RuntimeException notStartedForResult) {
      // an ordinary start: no result goes back
    }
  }

  /** The host's running task has this screen on top (ActivityManager.getRunningTasks). */
  private void showOnTop(Activity a) {
    android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
    task.topActivity = a.getComponentName();
    shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
  }

  private View view(String key) {
    Activity a = top();
    View root = a.getWindow().getDecorView();
    Dialog d = ShadowDialog.getLatestDialog();
    if (d != null && d.isShowing() && d.getWindow() != null) root = d.getWindow().getDecorView();
    android.widget.PopupWindow pw = shadowOf(app).getLatestPopupWindow();
    if (pw != null && pw.isShowing()) root = pw.getContentView();
    int id = a.getResources().getIdentifier(key, "id", app.getPackageName());
    View v = id != 0 ? byId(root, id) : null;
    if (v == null && id != 0) v = a.findViewById(id);
    if (v == null) v = byText(root, key);
    if (v == null) throw new IllegalArgumentException("no view '" + key + "' in " + a.getClass().getName());
    return v;
  }

  /** The view with this id, preferring one that takes clicks (e.g. the last of several pager pages). */
  private View byId(View v, int id) {
    View first = null;
    Deque<View> todo = new ArrayDeque<>();
    todo.add(v);
    while (!todo.isEmpty()) {
      View c = todo.poll();
      if (c.getId() == id) {
        if (c.hasOnClickListeners()) return c;
        if (first == null) first = c;
      }
      if (c instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) c).getChildCount(); i++) todo.add(((ViewGroup) c).getChildAt(i));
    }
    return first;
  }

  private View byText(View v, String text) {
    if (!v.isShown()) return null;
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        View f = byText(g.getChildAt(i), text);
        if (f != null) return f;
      }
    }
    return null;
  }

  private void report(String what) {
    System.out.println("[" + what + "]");
    for (android.app.Notification n : shadowOf((android.app.NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications())
      System.out.println("  notification: " + shadowOf(n).getContentTitle() + " " + shadowOf(n).getContentText());
    if (stack.isEmpty()) { System.out.println("  (app finished: no activity open)"); return; }
    System.out.println("  activity: " + top().getClass().getName());
    dump(top().getWindow().getDecorView(), "  ");
    Dialog d = ShadowDialog.getLatestDialog();
    if (d != null && d.isShowing() && d.getWindow() != null) {
      System.out.println("  dialog:");
      dump(d.getWindow().getDecorView(), "    ");
    }
    android.widget.PopupWindow pw = shadowOf(app).getLatestPopupWindow();
    if (pw != null && pw.isShowing()) {
      System.out.println("  popup:");
      dump(pw.getContentView(), "    ");
    }
    CharSequence toast = ShadowToast.getTextOfLatestToast();
    if (toast != null) System.out.println("  last toast: \"" + toast + "\"");
  }

  private void dump(View v, String indent) {
    if (!v.isShown()) return;
    if (v instanceof android.webkit.WebView) System.out.println(indent + "WebView " + idName(v) + " -> " + shadowOf((android.webkit.WebView) v).getLastLoadedUrl());
    if (v instanceof TextView) {
      CharSequence t = ((TextView) v).getText();
      if (t.length() > 0) System.out.println(indent + v.getClass().getSimpleName() + " " + idName(v) + " = \"" + t + "\"");
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent);
    }
  }

  private String idName(View v) {
    if (v.getId() == View.NO_ID) return "(no id)";
    try {
      return v.getResources().getResourceEntryName(v.getId());
    } catch (Resources.NotFoundException e) {
      return String.format("0x%08x", v.getId());
    }
  }

  private void screenshot(String file) throws Exception {
    View d = top().getWindow().getDecorView();
    Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
    d.draw(new Canvas(b));
    Path p = Paths.get(file).toAbsolutePath();
    if (p.getParent() != null) Files.createDirectories(p.getParent());
    try (FileOutputStream o = new FileOutputStream(p.toFile())) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    System.out.println("  screenshot " + d.getWidth() + "x" + d.getHeight() + " -> " + p);
  }
}
