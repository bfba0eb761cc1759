package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for androidx.appcompat's AppCompatActivity, which no registry here serves: a plain
 * Activity, enough for the scanner classes that extend it.
 */
public class AppCompatActivity extends Activity {
}
