/*
 * Registers HelloServiceInterface once for the whole class, then drives it through the render and
 * action request cycles that ServiceInterfaceTestCase provides. Each test sets the "name"
 * parameter on the cycle's mock request, runs the cycle and reads back what the service wrote.
 */
package example;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import ixvebex.lptf.portal.serviceinterface.ServiceInterfaceTestCase;
import ixvebex.portal.serviceinterface.ServiceInterfaceConfig;
import ixvebex.portal.serviceinterface.ServiceInterfaceManager;

public class HelloServiceInterfaceTest extends ServiceInterfaceTestCase {

	@BeforeClass
	public static void deploy() {
		// The config id "example.hello.greeting" is the service id and the interface id below,
		// joined by a dot.
		ServiceInterfaceManager.register(new ServiceInterfaceConfig("example.hello.greeting", "example.hello",
				HelloServiceInterface.class.getName()));
	}

	@Override
	public String getServiceId() {
		return "example.hello";
	}

	@Override
	public String getServiceInterfaceId() {
		return "greeting";
	}

	@Test
	public void rendersTheGreeting() throws Exception {
		renderRequestCycle.getRequest().setParameter("name", "World");
		renderRequestCycle.render();
		assertEquals("Hello, World!", renderRequestCycle.getResponse().getWriterOutput());
	}

	@Test
	public void actionSetsTheGreeting() throws Exception {
		actionRequestCycle.getRequest().setParameter("name", "World");
		actionRequestCycle.processAction();
		// Render parameter values are arrays, so the greeting is the first element of the
		// "greeting" entry.
		assertEquals("Hello, World!", actionRequestCycle.getResponse().getRenderParameterMap().get("greeting")[0]);
	}

}
