/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.hospital.cloudbutler.view.login.presenter;

public class UserLoginPresenter {
}
