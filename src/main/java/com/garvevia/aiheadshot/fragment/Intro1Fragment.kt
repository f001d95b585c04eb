/*
 * Inflates the first intro page's binding and returns its root, setting no data or listeners. It
 * uses the fragment's own layoutInflater instead of the inflater passed in, and attaches no
 * parent.
 */
package com.garvevia.aiheadshot.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garvevia.aiheadshot.databinding.FragmentIntro1Binding

/**
 * Intro page 1; its image and welcome texts come from the layout.
 */
class Intro1Fragment : Fragment() {

    private lateinit var binding: FragmentIntro1Binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIntro1Binding.inflate(layoutInflater)
        return binding.root
    }
}
