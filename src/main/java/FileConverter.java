import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import java.util.Base64;

/**
 * The File Converter is a bridge between pure Java and usable data spawning from
 * a file.  This class is a utility class that translates the information on a
 * file into a usable Base64 encoded chunk of data, and back again.
 */ 
  class FileConverter { 
    /**
     * The explicit no parameter constructor.
     */
    public FileConverter() { 
      // Nothing in the constructor
    } 
      
    /**
     * The file reader method opens up a file specified by the "filePath" 
     * string to be read into a value byte array which is then eventually
     * Base64 encoded.  If the file path string is empty, null will be
     * returned, else the full length of the file will be read into memory
     * as a byte array.
     * 
     * @param filePath The absolute file path.  An empty string returns a null
     *                 array.
     * @return The full length file byte array.
     */
    public byte[] readFile(String filePath){ 
      // Returns null for an empty path or a file that cannot be opened. Otherwise it returns the
      // whole file's contents.
      byte[] fileByteArray = null; 
      
      if (!filePath.equals("")) {
        DataInputStream inputFile = null; 
        
        try{ 
          inputFile = new DataInputStream(new FileInputStream(filePath)); 
        } 
        catch(IOException f){ 
          System.out.println("Error Opening File\n"); 
          return(fileByteArray); 
        } 
        try{ 
          // For a FileInputStream on a regular file, available() gives the bytes remaining, which
          // here is the whole file length.
          fileByteArray = new byte[inputFile.available()]; 
          inputFile.readFully(fileByteArray); 
        } 
        catch(IOException f){ 
          System.out.println("Error reading file\n");
        } 
        finally{ 
          try{ 
            inputFile.close(); 
          } 
          catch(IOException c){ 
            System.out.println("Error closing file\n"); 
          } 
        } 
      } 
      
      return(fileByteArray); 
    } 
  
    /**
     * The base64 based encoding method pulls byte data and sends it through a
     * base64 encoding filter device.
     * 
     * @param   buf The array of bytes to be encoded.
     * @return  The encoded <code>String Object</code>.
     */
    public String encodeBytes(byte[] buf){
      // The encoder splits its output into 76-character lines, separated by the platform line
      // separator. The panel replaces those line breaks with a token before sending.
      return Base64.getMimeEncoder(76, StaticFunctions.newline.getBytes()).encodeToString(buf); 
    } 
  
    /**
     * The base64 based decoding method decodes a base64 encoded string back into
     * its original binary data.
     * 
     * @param s base64 encoded data
     * @return byte array of the decoded data
     */
    public byte[] decodeString(String s){
      byte[] buf = null;
      
      try{
        // The MIME decoder skips the line breaks that the receiving thread restores. If the text
        // is not Base64, null is returned.
        buf = Base64.getMimeDecoder().decode(s);
      } catch (IllegalArgumentException e){ 

      } 
      
      return buf; 
    } 
  
    /**
     * The file writer method writes a decoded file back into the specified path.
     * This is the exact opposite procedure to the "readFile" method.
     * 
     * @param picBytes The binary data from the decoded base64 string.
     * @param path The absolute file path.
     */
    public void writeFile(byte[] picBytes, String path){ 
      // FileOutputStream creates the file or truncates an existing one, so the file ends up
      // holding only picBytes.
      DataOutputStream outputFile = null;
      ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
      
      baos.write(picBytes, 0, picBytes.length); 
      
      try{ 
        outputFile = new DataOutputStream(new FileOutputStream(path)); 
      } 
      catch(IOException o){ 
        System.out.println("Error Opening File"); 
        return; 
      } 
      try{ 
        baos.writeTo(outputFile); 
      } 
      catch(IOException w){ 
        System.out.println("Error writing to file"); 
      } 
      
      try{ 
        outputFile.close(); 
      } 
      catch(IOException c){ 
        System.out.println("Error closing file"); 
      } 
    } 
  }
