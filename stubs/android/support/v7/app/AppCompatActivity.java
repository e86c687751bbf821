// Stand-in: the support library is not served by the registries here, so this is a plain
// android.app.Activity.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
