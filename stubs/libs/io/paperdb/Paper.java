// Stand-in for Paper (io.paperdb): books of keyed values kept under filesDir/paper.
package io.paperdb;

import android.content.Context;
import java.io.File;

public class Paper {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Book book() {
        return new Book(new File(sContext.getFilesDir(), "paper/io.paperdb"));
    }
}
