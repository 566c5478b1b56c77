// Stand-in for the relocated Android Support Library v4 (jxp.android.support.v4), which no registry serves.
package jxp.android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
