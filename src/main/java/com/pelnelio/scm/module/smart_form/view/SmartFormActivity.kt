/*
 * Shows DynamicFormFragment for the module id from the intent, defaulting to the connect-me form,
 * and writes the chosen id back into the fragment's arguments. The companion builds form arguments
 * in three shapes: createArguments with overloads for Java, getBundle with renamed parameters, and
 * the mask-taking forms that rebuild Kotlin defaults from a bit mask. All of them end in the
 * nine-argument createArguments, so the keys are set in one place.
 */
package com.pelnelio.scm.module.smart_form.view

import android.os.Bundle
import app.filepicker.BaseActivity
import com.pelnelio.ugi.R
import dynamicform.DynamicFormFragment
import navigation.ModuleNavigator

/**
 * Hosts the smart (dynamic) forms: service request, connect-me, about my home / business. Reads the
 * module id extra and shows [DynamicFormFragment] with the launch extras as its arguments.
 */
class SmartFormActivity : BaseActivity(), ModuleNavigator {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        if (savedInstanceState == null) {
            // A missing intent or extra means DYNAMIC_FORM_CONNECT_ME; null extras leave only the
            // module id in the arguments.
            openModule(intent?.getStringExtra(KEY_MODULE_ID) ?: "DYNAMIC_FORM_CONNECT_ME", intent?.extras)
        }
    }

    override fun openModule(moduleId: String, data: Bundle?) {
        val arguments = Bundle()
        if (data != null) arguments.putAll(data)
        // Written after putAll, so the chosen id, defaults included, overrides anything the extras
        // held under this key; for example, a launch with no module extra ends with KEY_MODULE_ID
        // set to DYNAMIC_FORM_CONNECT_ME.
        arguments.putString(KEY_MODULE_ID, moduleId)
        val fragment = DynamicFormFragment()
        fragment.arguments = arguments
        // No back stack entry is added, so Back closes the activity.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment, "DynamicFormFragment")
            .commit()
    }

    companion object {
        /**
         * The same key string the other module hosts read the module id from.
         */
        const val KEY_MODULE_ID = "com.pelnelio.scm.KEY_MODULE_ID"

        /** The form's arguments, under the keys [DynamicFormFragment] reads. */
        @JvmStatic
        @JvmOverloads
        fun createArguments(
            templateId: String, templateName: String, isPreLogin: Boolean = false, savedFormId: String? = null,
            promotionId: Int = 0, topicType: String? = null, topicId: Int = 0, subject: String? = null,
            isSavedForm: Boolean = false
        ): Bundle {
            // Null string arguments are still stored, so their keys exist with null values;
            // @JvmOverloads gives Java overloads that drop trailing defaulted arguments.
            val bundle = Bundle()
            bundle.putString("com.pelnelio.scm.TEMPLATE_ID", templateId)
            bundle.putString("com.pelnelio.scm.TEMPLATE_NAME", templateName)
            bundle.putBoolean("com.pelnelio.scm.IS_PRE_LOGIN", isPreLogin)
            bundle.putString("com.pelnelio.scm.SAVED_FORM_ID", savedFormId)
            bundle.putInt("com.pelnelio.scm.PROMOTION_ID", promotionId)
            bundle.putString("com.pelnelio.scm.TOPIC_TYPE", topicType)
            bundle.putInt("com.pelnelio.scm.TOPIC_ID", topicId)
            bundle.putString("com.pelnelio.scm.SUBJECT", subject)
            bundle.putBoolean("com.pelnelio.scm.SAVED_FORM", isSavedForm)
            return bundle
        }

        @JvmStatic
        fun getBundle(
            templateId: String, templateName: String, isPreLogin: Boolean = false, savedFormId: String? = null,
            promotionId: Int = 0, smartFormType: String? = null, topicId: Int = 0, moduleName: String? = null,
            isSavedForm: Boolean = false
        ): Bundle = createArguments(templateId, templateName, isPreLogin, savedFormId, promotionId, smartFormType, topicId, moduleName, isSavedForm)

        /** Java callers' default-argument form: bit i of [mask] set means argument i takes its default. */
        fun createArguments(
            companion: Companion, templateId: String, templateName: String, isPreLogin: Boolean, savedFormId: String?,
            promotionId: Int, topicType: String?, topicId: Int, subject: String?, isSavedForm: Boolean, mask: Int
        ): Bundle = createArguments(
            templateId, templateName,
            if (mask and 4 != 0) false else isPreLogin,
            if (mask and 8 != 0) null else savedFormId,
            if (mask and 16 != 0) 0 else promotionId,
            if (mask and 32 != 0) null else topicType,
            if (mask and 64 != 0) 0 else topicId,
            if (mask and 128 != 0) null else subject,
            if (mask and 256 != 0) false else isSavedForm
        )

        /**
         * Bits count the arguments from templateId as bit 0, so 4 is isPreLogin and 256 is
         * isSavedForm; for example, mask 40 (8 + 32) sends null savedFormId and topicType and
         * keeps the rest as passed. Java sees this form as createArguments$default, and it
         * forwards unchanged to the mask overload above.
         */
        @JvmName("createArguments\$default")
        fun createArgumentsWithMask(
            companion: Companion, templateId: String, templateName: String, isPreLogin: Boolean, savedFormId: String?,
            promotionId: Int, topicType: String?, topicId: Int, subject: String?, isSavedForm: Boolean, mask: Int
        ): Bundle = createArguments(companion, templateId, templateName, isPreLogin, savedFormId, promotionId, topicType, topicId, subject, isSavedForm, mask)
    }
}
