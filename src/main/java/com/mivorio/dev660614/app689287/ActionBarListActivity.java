/*
 * Abstract MivorioActivity base that also receives AdapterView item clicks.
 */
package com.mivorio.dev660614.app689287;

import android.widget.AdapterView;

public abstract class ActionBarListActivity extends MivorioActivity implements AdapterView.OnItemClickListener {
}
