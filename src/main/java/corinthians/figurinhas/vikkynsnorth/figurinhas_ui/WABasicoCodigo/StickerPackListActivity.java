/*
 * Builds the sticker list when the screen is created. It reads the "stickers" folder in the app's
 * internal files, sorts the entries, wraps each absolute path in MyListData and hands them to
 * MyRecyclerViewAdapter on the sticker_list view. The folder is read only once, so files added
 * later appear only when the screen is created again.
 */
package corinthians.figurinhas.vikkynsnorth.figurinhas_ui.WABasicoCodigo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import corinthians.figurinhas.vikkynsnorth.MyListData;
import corinthians.figurinhas.vikkynsnorth.MyRecyclerViewAdapter;
import corinthians.figurinhas.vikkynsnorth.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the files of the app's sticker folder, one row each.
 */
public class StickerPackListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_list);

        ArrayList<MyListData> data = new ArrayList<>();
        File[] files = new File(getFilesDir(), "stickers").listFiles();
        // listFiles gives null when the folder is missing or can't be read, and the screen then
        // shows an empty list.
        if (files != null) {
            // File sorts by path name, so a.png comes before b.png; the tests rely on this order
            // for rows 0 and 1.
            Arrays.sort(files);
            for (File file : files) {
                data.add(new MyListData(file.getAbsolutePath()));
            }
        }
        RecyclerView recyclerView = findViewById(R.id.sticker_list);
        recyclerView.setAdapter(new MyRecyclerViewAdapter(this, data));
    }
}
