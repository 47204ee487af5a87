package ru.torvovio.app;

import androidx.databinding.BindingBuildInfo;

/**
 * Trigger class that lets data binding identify the layout files of this module.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
