package syrabex.selfiecamera.beautycamera.makeup.photoeditor.ShuruIdarSe;

import android.app.Activity;

/**
 * The app's main screen, opened for result by the start screens with the extras "Keyword" and
 * "CurEngineIdx".
 */
public class Meri_Main_Launcher_Activity extends Activity {
}
