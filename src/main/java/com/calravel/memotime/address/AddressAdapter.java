/*
 * Binds each Address to a two-line platform row: ArrayAdapter inflates or reuses the row, then
 * both lines are replaced with texts that CommonUtils builds from the address.
 */
package com.calravel.memotime.address;

import android.content.Context;
import android.location.Address;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calravel.memotime.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Rows of the map screen's address popup: the area as the title, the full address below it.
 */
public class AddressAdapter extends ArrayAdapter<Address> {

    public AddressAdapter(Context context, ArrayList<Address> addresses) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, addresses);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass first puts the address's toString into text1; the next two lines
        // overwrite it, so both lines end up holding CommonUtils text.
        View v = super.getView(position, convertView, parent);
        Address address = getItem(position);
        ((TextView) v.findViewById(android.R.id.text1)).setText(CommonUtils.createAddressTitle(address));
        ((TextView) v.findViewById(android.R.id.text2)).setText(CommonUtils.createAddressDetail(address));
        return v;
    }
}
