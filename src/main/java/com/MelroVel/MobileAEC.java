package com.MelroVel;

// QAudioHandler declares a field of this type and never uses it.
public class MobileAEC {
}
