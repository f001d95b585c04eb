/*
 * Shows a page whose view is the binding root; the binding exists only from onCreateView on, and
 * reading it earlier throws because it is lateinit.
 */
package com.garvevia.aiheadshot.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garvevia.aiheadshot.databinding.FragmentIntro2Binding

/**
 * Intro page 2; its image and welcome texts come from the layout.
 */
class Intro2Fragment : Fragment() {

    private lateinit var binding: FragmentIntro2Binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no parent, so the fragment manager
        // attaches the returned root itself.
        binding = FragmentIntro2Binding.inflate(layoutInflater)
        return binding.root
    }
}
