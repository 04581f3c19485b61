/*
 * Lets the user browse folders and hands a choice back to the calling activity by putting extras
 * on the very intent it was started with. onCreate sets a cancelled result, picks open or save
 * mode from the extras, wires the Select, Cancel and Create buttons, and then shows the start
 * folder. showFolder replaces current and entries and builds a new adapter over entries.
 * onListItemClick reads entries to move up, move into a folder, return a file, or fill in the name
 * field. In save mode, only Create returns a result.
 */
package com.zalreRel;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The file chooser. In open mode (SELECTION_MODE 1) a tap on a file returns its full path in
 * RESULT_PATH. Otherwise "Select" takes the folder shown, a file name is asked for (DIRECTORY
 * gives the default), and the folder returns in RESULT_PATH and the name in RESULT_FILE.
 */
public class FileDialog extends ListActivity {

	public static final String START_PATH = "START_PATH";
	public static final String SELECTION_MODE = "SELECTION_MODE";
	public static final String SELECT_DIR_ONLY = "SELECT_DIR_ONLY";
	public static final String DIRECTORY = "DIRECTORY";
	public static final String RESULT_PATH = "RESULT_PATH";
	public static final String RESULT_FILE = "RESULT_FILE";
	private static final String PARENT = "..";

	private File current;
	private final List<File> entries = new ArrayList<File>();
	private TextView location;
	private View selectLayout;
	private View createLayout;
	private EditText fileName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cancelled result is set before anything else, so leaving without a choice reports
		// RESULT_CANCELED. The result reuses the request intent, so the extras the caller sent
		// come back along with the new ones.
		setResult(RESULT_CANCELED, getIntent());
		setContentView(R.layout.file_dialog_main);
		location = (TextView) findViewById(R.id.path);
		selectLayout = findViewById(R.id.fdLinearLayoutSelect);
		createLayout = findViewById(R.id.fdLinearLayoutCreate);
		fileName = (EditText) findViewById(R.id.fdEditTextFile);

		// Open mode needs the open selection mode and no SELECT_DIR_ONLY flag. A missing
		// SELECTION_MODE counts as create. onListItemClick later tells open mode from save mode by
		// this hidden select bar.
		boolean openMode = getIntent().getIntExtra(SELECTION_MODE, SelectionMode.MODE_CREATE) == SelectionMode.MODE_OPEN
				&& !getIntent().getBooleanExtra(SELECT_DIR_ONLY, false);
		selectLayout.setVisibility(openMode ? View.GONE : View.VISIBLE);
		createLayout.setVisibility(View.GONE);
		String name = getIntent().getStringExtra(DIRECTORY);
		// A leading slash is dropped from the default name, so "/config.txt" is offered as
		// "config.txt".
		fileName.setText(name == null ? "" : name.replaceFirst("^/", ""));

		findViewById(R.id.fdButtonSelect).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectLayout.setVisibility(View.GONE);
				createLayout.setVisibility(View.VISIBLE);
			}
		});
		findViewById(R.id.fdButtonCancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				createLayout.setVisibility(View.GONE);
				selectLayout.setVisibility(View.VISIBLE);
			}
		});
		findViewById(R.id.fdButtonCreate).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty name is ignored and the dialog stays open. The path returned is the
				// folder being shown, not a file.
				if (fileName.getText().length() > 0) {
					getIntent().putExtra(RESULT_PATH, current.getAbsolutePath());
					getIntent().putExtra(RESULT_FILE, fileName.getText().toString());
					setResult(RESULT_OK, getIntent());
					finish();
				}
			}
		});

		String start = getIntent().getStringExtra(START_PATH);
		// With no START_PATH the browser starts at the file-system root.
		showFolder(new File(start == null ? "/" : start));
	}

	/** Lists a folder: the way up first, then its folders, then its files. */
	private void showFolder(File folder) {
		File[] children = folder.listFiles();
		// listFiles gives null for a folder that can't be listed. If a folder is already shown,
		// the browser stays on it. Only the first call falls back to the root, and then to an
		// empty list, so current is set once onCreate ends.
		if (children == null) {
			Toast.makeText(this, getString(R.string.cant_read_folder, folder.getPath()), Toast.LENGTH_LONG).show();
			if (current != null) {
				return;
			}
			folder = new File("/");
			children = folder.listFiles();
			if (children == null) {
				children = new File[0];
			}
		}
		current = folder;
		location.setText(getString(R.string.location, folder.getAbsolutePath()));
		// Files sort by path name, and the two passes below keep that order within the folders and
		// within the files.
		Arrays.sort(children);
		entries.clear();
		// The ".." entry is a relative File used only as a marker and matched by its path; the
		// root has no parent, so it gets none.
		if (folder.getParentFile() != null) {
			entries.add(new File(PARENT));
		}
		for (File child : children) {
			if (child.isDirectory()) {
				entries.add(child);
			}
		}
		for (File child : children) {
			if (!child.isDirectory()) {
				entries.add(child);
			}
		}
		setListAdapter(new ArrayAdapter<File>(this, R.layout.file_dialog_row, R.id.fdrowtext, entries) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				File entry = getItem(position);
				// The marker always shows its literal name and a folder icon, whatever the file
				// system says about "..".
				boolean up = entry.getPath().equals(PARENT);
				((TextView) row.findViewById(R.id.fdrowtext)).setText(up ? PARENT : entry.getName());
				((ImageView) row.findViewById(R.id.fdrowimage))
						.setImageResource(up || entry.isDirectory() ? R.drawable.folder : R.drawable.file);
				return row;
			}
		});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File entry = entries.get(position);
		if (entry.getPath().equals(PARENT)) {
			// Going up uses the parent of current, not of the marker.
			showFolder(current.getParentFile());
		} else if (entry.isDirectory()) {
			showFolder(entry);
		} else if (selectLayout.getVisibility() == View.GONE && createLayout.getVisibility() == View.GONE) {
			getIntent().putExtra(RESULT_PATH, entry.getAbsolutePath());
			setResult(RESULT_OK, getIntent());
			finish();
		} else {
			fileName.setText(entry.getName());
		}
	}
}
