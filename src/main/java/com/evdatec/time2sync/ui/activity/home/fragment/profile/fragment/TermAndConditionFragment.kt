/*
 * Loads a fixed terms and conditions web page into the layout's WebView each time the fragment's
 * view is created, and returns that layout as the fragment's view.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.profile.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evdatec.time2sync.databinding.FragmentTermAndConditionBinding

class TermAndConditionFragment : Fragment() {

    lateinit var binding: FragmentTermAndConditionBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without a parent, so its root layout parameters are not resolved
        // against the container.
        binding = FragmentTermAndConditionBinding.inflate(inflater)
        binding.webView.loadUrl("https://posvendor.example/Termsandconditions")
        return binding.root
    }

}
