/*
 * Lists NavigationItem entries in the drawer, inflating drawer_list_item rows through the
 * fragment's activity and filling text and icon from each item's resource ids. Item ids are the
 * title resource ids, so an entry's id follows its title rather than its position.
 */
package hu.galrovan.bastardsolitaire;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class DrawerItemAdapter extends ArrayAdapter<NavigationItem> {
    final NavigationDrawerFragment fragment;

    DrawerItemAdapter(NavigationDrawerFragment fragment, Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
        this.fragment = fragment;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).titleResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given; only otherwise is a new one inflated, with no
        // parent.
        if (convertView == null) {
            convertView = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.drawer_list_item, null);
        }
        ((TextView) convertView.findViewById(R.id.textView)).setText(getItem(position).titleResId);
        ((ImageView) convertView.findViewById(R.id.imageView)).setImageResource(getItem(position).iconResId);
        return convertView;
    }
}
