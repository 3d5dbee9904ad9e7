package com.pelnelio.scm.application.update

/** Request code the Play update flow's result comes back under in the activity's onActivityResult (530, as the update callbacks pass it). */
const val MAIN_ACTIVITY_REQUEST_CODE = 530
