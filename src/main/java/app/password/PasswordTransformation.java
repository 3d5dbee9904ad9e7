package app.password;

import android.text.method.PasswordTransformationMethod;

/** The masked form of a password field (the platform's PasswordTransformationMethod), as InputFieldBuilder and its eye-icon toggle set it. */
public final class PasswordTransformation extends PasswordTransformationMethod {
}
