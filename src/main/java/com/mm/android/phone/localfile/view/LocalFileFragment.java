package com.mm.android.phone.localfile.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.android.telescope.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Lists, newest first, the pictures and videos kept in the app's folder files/local_file. The
 * boolean argument "snapshot_goto_local_file" is true when the user comes from a snapshot; the
 * list then holds the pictures only.
 */
public class LocalFileFragment extends Fragment {

    private static final String FOLDER = "local_file";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ui_local_file_layout, container, false);
        boolean picturesOnly = getArguments().getBoolean("snapshot_goto_local_file");
        List<String> names = new ArrayList<>();
        // listFiles gives null while the folder does not exist yet.
        File[] files = new File(getContext().getFilesDir(), FOLDER).listFiles();
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                String name = file.getName().toLowerCase(Locale.US);
                boolean picture = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
                boolean video = name.endsWith(".mp4");
                if (picture || (video && !picturesOnly)) {
                    names.add(file.getName());
                }
            }
        }
        ListView listView = rootView.findViewById(R.id.ui_local_file_list);
        listView.setEmptyView(rootView.findViewById(R.id.ui_local_file_empty));
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        return rootView;
    }
}
