/*
 * Checks what the mock service interface request offers beyond plain parameters. It covers the
 * user principal, the business context, the page web resource and its dependence on a committed
 * transaction, and the EL function mapper and variable resolver. It also checks the request
 * dispatcher, whose include and forward copy a file's content into the writer output or into a
 * servlet response. The dispatcher tests need the file named by INCLUDED, whose content is
 * "included" and a newline.
 */
package ixvebex.lptf.portal.serviceinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import ixvebex.portal.PortalException;
import ixvebex.portal.serviceinterface.IServiceInterfaceRequestDispatcher;
import ixvebex.portal.serviceinterface.IServiceInterfaceRequestSPI;
import ixvebex.portal.transaction.PortalTransactionFactory;

public class MockServiceInterfaceRequestTest extends EchoTestCase {

	/**
	 * Dispatcher paths start with "/" but name files under the working directory; the straddling
	 * test writes target/straddling.txt and includes it as "/target/straddling.txt".
	 */
	private static final String INCLUDED = "/src/test/resources/included.txt";

	@Test
	public void userPrincipalIsTheImpersonatedUser() {
		// The principal is the user of the session the base case impersonates, and the request
		// runs in the test's transaction.
		assertEquals(sessionConfig.getUserId(), renderRequestCycle.getRequest().getUserPrincipal().getName());
		assertSame(transaction, PortalTransactionFactory.getCurrentTransaction());
	}

	@Test
	public void businessContextIsBuiltOnce() {
		IMockServiceInterfaceRenderRequest renderRequest = renderRequestCycle.getRequest();
		IMockServiceInterfaceActionRequest actionRequest = actionRequestCycle.getRequest();

		assertNotNull(renderRequest.getBusinessContext());
		// Repeated calls give the very same object, so each request builds its business context
		// once and then reuses it.
		assertSame(renderRequest.getBusinessContext(), renderRequest.getBusinessContext());
		assertNotNull(actionRequest.getBusinessContext());
		assertSame(actionRequest.getBusinessContext(), actionRequest.getBusinessContext());
	}

	@Test
	public void pageWebResourceNeedsThePageCommitted() {
		IServiceInterfaceRequestSPI request = (IServiceInterfaceRequestSPI) renderRequestCycle.getRequest();
		// Before commit the page does not yet exist for the resource lookup, so the call fails
		// with a message saying it hasn't been committed.
		String message = assertThrows(RuntimeException.class, request::getPageWebResource).getMessage();
		assertTrue(message, message.contains("hasn't been committed"));

		transaction.commit();

		// The request's website base URL is the same object as the main non-secure base URL of the
		// page's website.
		assertSame(request.getPageWebResource().getWebsite().getMainNonSecureBaseURL(), request.getWebsiteBaseURL());
	}

	@Test
	public void pageWebResourceWithoutATransactionFailsWithTheCause() {
		transaction.close();

		// With no open transaction the lookup fails differently: the RuntimeException wraps a
		// PortalException and lacks the uncommitted-page message.
		RuntimeException e = assertThrows(RuntimeException.class, ((IServiceInterfaceRequestSPI) actionRequestCycle.getRequest())::getPageWebResource);

		assertTrue(e.getCause() instanceof PortalException);
		assertFalse(e.getMessage().contains("hasn't been committed"));
	}

	@Test
	public void functionMapperAndVariableResolverServeTheRequest() throws Exception {
		transaction.commit();
		IServiceInterfaceRequestSPI request = (IServiceInterfaceRequestSPI) renderRequestCycle.getRequest();
		request.setAttribute("name", "value");

		assertSame(request.getFunctionMapper(), request.getFunctionMapper());
		// The variable resolver answers from the request attributes, so "name" resolves to the
		// attribute just set.
		assertEquals("value", request.getVariableResolver().resolveVariable("name"));
	}

	@Test
	public void includedFileAppearsInTheWriterOutput() throws Exception {
		IMockServiceInterfaceRenderRequest request = renderRequestCycle.getRequest();

		request.getRequestDispatcher(INCLUDED).include(request, renderRequestCycle.getResponse());

		assertEquals("included\n", renderRequestCycle.getResponse().getWriterOutput());
	}

	@Test
	public void includeKeepsACharacterAcrossTheBufferBoundary() throws Exception {
		// 8191 ASCII bytes are followed by é, which takes two bytes in UTF-8, so its bytes sit at
		// offsets 8191 and 8192, across the 8192-byte mark; the output must still equal the text,
		// so the bytes must be decoded together.
		String text = String.join("", Collections.nCopies(8191, "a")) + "\u00e9";
		// The path is relative to the working directory, which is the same base the dispatcher
		// path resolves against.
		Files.write(Paths.get("target", "straddling.txt"), text.getBytes(StandardCharsets.UTF_8));
		IMockServiceInterfaceRenderRequest request = renderRequestCycle.getRequest();

		request.getRequestDispatcher("/target/straddling.txt").include(request, renderRequestCycle.getResponse());

		assertEquals(text, renderRequestCycle.getResponse().getWriterOutput());
	}

	@Test
	public void includeAndForwardCopyTheFileIntoAServletResponse() throws Exception {
		IServiceInterfaceRequestDispatcher dispatcher = renderRequestCycle.getRequest().getRequestDispatcher(INCLUDED);
		MockHttpServletResponse response = new MockHttpServletResponse();

		dispatcher.include(new MockHttpServletRequest(), response);
		dispatcher.forward(new MockHttpServletRequest(), response);

		// Forward does not clear what include wrote, so the file content appears twice in the one
		// response.
		assertEquals("included\nincluded\n", response.getContentAsString());
	}

}
