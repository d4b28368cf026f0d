// Stand-in for Baidu Frontia's FrontiaApplication: a plain Application to extend.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
