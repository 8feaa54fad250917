/*
 * An ArrayAdapter of strings on the platform simple_spinner_item layout that gives both the closed
 * spinner view and every drop-down row one fixed text color.
 */
package com.evdatec.time2sync.ui.activity

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class SpinnerTextColorAdapter(
    context: Context, objects: List<String>
) : ArrayAdapter<String>(
    context, android.R.layout.simple_spinner_item, objects
) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // If the view that super returns is not a TextView, the as? cast yields null and the view
        // is returned uncolored.
        val view = super.getView(position, convertView, parent)
        (view as? TextView)?.setTextColor(Color.parseColor("#EC7905"))
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Drop-down rows get the same color as the closed view.
        val view = super.getDropDownView(position, convertView, parent)
        (view as? TextView)?.setTextColor(Color.parseColor("#EC7905"))
        return view
    }
}
