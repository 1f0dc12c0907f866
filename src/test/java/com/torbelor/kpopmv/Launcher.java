/*
 * Starts the main screen from the package's launch intent, waits for its popular videos, prints
 * each laid-out row and writes the drawn window to target/home.png. It uses the wait and view
 * search helpers of the test base but sets up no server of its own.
 */
package com.torbelor.kpopmv;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.torbelor.kpopmv.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its launcher would, against the server that kpoprocks.url names (start.sh),
 * prints the home screen's rows and saves a screenshot. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        // Picasso takes its context from this provider, so it is set up before any row loads a
        // thumbnail.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.torbelor.kpopmv.com.squareup.picasso");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torbelor.kpopmv");
        MainActivity activity = (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        RecyclerView list = MockServerBase.find(activity.findViewById(R.id.list), RecyclerView.class);
        // waitFor gives up after 5 s without failing, so the printout may then list no rows.
        MockServerBase.waitFor(() -> list.getChildCount() > 0);

        // The count covers all loaded videos, while the loop covers only the rows laid out on
        // screen.
        System.out.println("Home screen, " + list.getAdapter().getItemCount() + " popular videos loaded:");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView badge = row.findViewById(R.id.videoType);
            System.out.printf("  %-12s %-30s %s%n", text(row, R.id.textView), text(row, R.id.title),
                    badge.getVisibility() == View.VISIBLE ? badge.getText() : "");
        }

        View screen = activity.getWindow().getDecorView();
        // Native graphics mode makes the drawn pixels real; a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working folder, and target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
