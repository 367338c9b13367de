/*
 * Passes the tapped row's position to the fragment's selectItem; the id argument, which the
 * adapter sets to the title resource id, is ignored.
 */
package hu.galrovan.bastardsolitaire;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final NavigationDrawerFragment fragment;

    DrawerItemClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.fragment.selectItem(position);
    }
}
