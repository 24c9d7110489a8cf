package com.alvarix.base

import androidx.activity.ComponentActivity

/** The base of the app's activities: MainActivity's Hilt base class extends it. */
open class BaseActivity : ComponentActivity()
