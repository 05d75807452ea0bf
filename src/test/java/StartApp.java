/*
 * Walks the app as a user would under Robolectric with native graphics, so the PNGs hold real
 * pixels. The launcher activity comes from the manifest, and each following screen is built from
 * the intent its button records. LatinIME is bound through its InputMethod interface, just as the
 * system binds an input method, before the keyboard is rendered.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.dravilix.name.keyboard.LatinIME;
import com.dravilix.name.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host as the launcher does, prints what its screen shows and saves it as
 * target/start-app.png; then makes a name image on the background screen and starts the keyboard
 * as Android does, saving it as target/keyboard.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Taking the class from the launch intent ties this run to whatever the manifest marks as
		// launcher, not to a fixed class.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() runs create, start, resume and visible, so the views are attached to a window
		// before they are printed.
		Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
		View screen = main.getWindow().getDecorView();
		print(screen);
		save(screen, 480, 800, 1, "target/start-app.png");

		// The background and name screen, as its menu button opens it.
		main.findViewById(R.id.buttonBackground).performClick();
		// Under Robolectric a click only records the started intent, so the next activity has to
		// be built from that intent by hand.
		Intent next = shadowOf(main).getNextStartedActivity();
		Activity background = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		background.findViewById(R.id.imageButtonBackgroundsNext).performClick();
		((EditText) background.findViewById(R.id.editText)).setText("Name");
		background.findViewById(R.id.imageButtonNameDone).performClick();

		LatinIME ime = Robolectric.buildService(LatinIME.class).create().get();
		View keyboard = ime.onCreateInputView();
		BaseInputConnection ic = new BaseInputConnection(keyboard, true);
		EditorInfo editor = new EditorInfo();
		editor.packageName = app.getPackageName();
		// bindInput then startInput makes the service run onStartInput and gives it a current
		// input connection. onStartInputView is then called directly.
		InputMethod im = (InputMethod) ime.onCreateInputMethodInterface();
		im.bindInput(new InputBinding(ic, null, 0, 0));
		im.startInput(ic, editor);
		ime.onStartInputView(editor, false);
		// Forty frames, so that the names rise from the bottom edge into view.
		save(keyboard, 480, 0, 40, "target/keyboard.png");
	}

	/**
	 * Walks depth-first, so texts print in tree order. isShown also checks the ancestors, so
	 * nothing inside a hidden group prints.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}

	private static void save(View view, int width, int height, int frames, String path) throws Exception {
		// The width is forced exactly. A height of 0 lets the view choose its own height, as the
		// keyboard does from its rows.
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height == 0
				? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
				: View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
				Bitmap.Config.ARGB_8888);
		// Every pass draws onto the same bitmap, so the file keeps the last frame. A view that
		// animates on draw moves on by one step per pass.
		for (int i = 0; i < frames; i++) {
			view.draw(new Canvas(bitmap));
		}
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + path);
	}
}
