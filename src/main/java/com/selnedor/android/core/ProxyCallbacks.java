/*
 * Controller that adds nothing to BaseController; ServiceFactory.createController returns it.
 */
package com.selnedor.android.core;

import com.lorvavik.event.lifecycle.controller.BaseController;
import com.lorvavik.event.lifecycle.controller.Controller;

public class ProxyCallbacks extends BaseController implements Controller {

}
