/*
 * Checks the step-by-step DOUI request cycles that DouiServiceInterfaceTestCase supplies,
 * douiRenderCycle and douiActionCycle. Each executeUntil method runs the lifecycle up to and
 * including the named step, without repeating the steps already run. A step earlier than, or equal
 * to, the last one run throws IllegalStateException, and so does a whole render or processAction
 * once any step has run. The DOUI context can only be read after the step that creates it, and a
 * failing step is reported under the name of the method it invokes.
 */
package ixvebex.lptf.doui.serviceinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import ixvebex.doui.service.DouiServiceInterface;
import ixvebex.portal.serviceinterface.ServiceInterfaceConfig;
import ixvebex.portal.serviceinterface.ServiceInterfaceManager;

public class DouiRequestCycleTest extends DouiServiceInterfaceTestCase {

	/**
	 * Form adds nothing, so every step run here is DouiServiceInterface's own.
	 */
	public static class Form extends DouiServiceInterface {
	}

	@BeforeClass
	public static void deploy() {
		// "lptf.doui.form" joins the service id and the interface id returned below.
		ServiceInterfaceManager.register(new ServiceInterfaceConfig("lptf.doui.form", "lptf.doui", Form.class.getName()));
	}

	@Override
	public String getServiceId() {
		return "lptf.doui";
	}

	@Override
	public String getServiceInterfaceId() {
		return "form";
	}

	@Test
	public void renderStepsRunTheStepsBeforeThemOnce() throws Exception {
		douiRenderCycle.getRequest().setParameter("name", "World");

		douiRenderCycle.executeUntilDouiContextCreation();
		// The context built in the render cycle hands back the cycle's own render response; for an
		// action response getRenderResponse would give null.
		assertSame(douiRenderCycle.getResponse(), douiRenderCycle.getDouiContext().getRenderResponse());
		douiRenderCycle.executeUntilLoadFromRequest();
		// executeUntilValidate returns the step's result, and it is true because no control value
		// is empty.
		assertTrue(douiRenderCycle.executeUntilValidate());
		douiRenderCycle.executeUntilRenderData();

		// One "key=value" line for the one parameter shows that loadFromRequest, loadSources and
		// renderData each ran exactly once across the four calls.
		assertEquals("name=World\n", douiRenderCycle.getResponse().getWriterOutput());
	}

	@Test
	public void renderRunsTheWholeRender() throws Exception {
		douiRenderCycle.getRequest().setParameter("name", "World");

		douiRenderCycle.render();

		assertEquals("name=World\n", douiRenderCycle.getResponse().getWriterOutput());
	}

	@Test
	public void actionStepsRunTheStepsBeforeThemOnce() throws Exception {
		douiActionCycle.getRequest().setParameter("name", "World");

		douiActionCycle.executeUntilInitDouiContext();
		douiActionCycle.executeUntilProcessActions();

		// processActions copied each control value into a render parameter of the same name.
		assertEquals("World", douiActionCycle.getResponse().getRenderParameterMap().get("name")[0]);
	}

	@Test
	public void processActionRunsTheWholeAction() throws Exception {
		douiActionCycle.getRequest().setParameter("name", "World");

		douiActionCycle.processAction();

		assertEquals("World", douiActionCycle.getResponse().getRenderParameterMap().get("name")[0]);
	}

	@Test
	public void validateIsFalseForAnEmptyValue() throws Exception {
		douiActionCycle.getRequest().setParameter("name", "");

		// validate is false as soon as any control value is the empty string; a full processAction
		// would then skip processActions.
		assertFalse(douiActionCycle.executeUntilValidate());
	}

	@Test
	public void stepsOnlyMoveForward() throws Exception {
		// The two cycles keep separate positions, so moving one does not block or advance the
		// other.
		douiRenderCycle.executeUntilValidate();
		douiActionCycle.executeUntilDouiContextCreation();

		assertThrows(IllegalStateException.class, douiRenderCycle::executeUntilLoadFromRequest);
		assertThrows(IllegalStateException.class, douiRenderCycle::executeUntilValidate);
		// render would restart at getContext, which lies behind the step already reached.
		assertThrows(IllegalStateException.class, douiRenderCycle::render);
		assertThrows(IllegalStateException.class, douiActionCycle::executeUntilDouiContextCreation);
		assertThrows(IllegalStateException.class, douiActionCycle::processAction);
	}

	@Test
	public void contextIsUnavailableBeforeItIsCreated() {
		// No step has run yet in either cycle, so there is no context to return.
		assertThrows(IllegalStateException.class, douiRenderCycle::getDouiContext);
		assertThrows(IllegalStateException.class, douiActionCycle::getDouiContext);
	}

	@Test
	public void aFailingStepIsReportedWithItsMethod() {
		// With the transaction closed, the very first step fails, and the exception names the
		// private method that step calls.
		transaction.close();

		DouiServiceInterfaceTestException e = assertThrows(DouiServiceInterfaceTestException.class,
				douiRenderCycle::executeUntilDouiContextCreation);

		assertEquals("Could not execute getContext method.", e.getMessage());
	}

}
