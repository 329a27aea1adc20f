/*
 * Empty class: it declares no fields, constructors or methods.
 */
package com.elteza.lib_screen_cloud_mgr.cto;

public class BeforLogin {
}
