// Stand-in for the ixvebex portal: a file uploaded with a request.
package ixvebex.portal.file;

public class FileParameter {

}
