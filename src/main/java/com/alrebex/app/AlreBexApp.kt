package com.alrebex.app

// @HiltAndroidApp: Hilt_AlreBexApp is the hand-written Java base that hilt-compiler would generate.
class AlreBexApp : Hilt_AlreBexApp()
