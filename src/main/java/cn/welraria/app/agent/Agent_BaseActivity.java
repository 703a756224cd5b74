/*
 * Declares an empty class with no fields, methods or explicit superclass.
 */
package cn.welraria.app.agent;

public class Agent_BaseActivity {
}
