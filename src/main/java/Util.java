import java.awt.Color;
import java.io.UnsupportedEncodingException;

public class Util
{
        public static Color BGGRAY = Color.white; //background color de las pantallas

	public static String encriptar(String s)
	{

		if(s!=null && s.equals(""))
			return s;

		byte[] b_n = null;

		//esto es para transformar el string en bytes
		try{
		b_n = s.getBytes("8859_1");
		}
		catch(UnsupportedEncodingException ex)
		{
			System.out.println(ex.toString());
		}

		Byte bt;
		for(int i=0; i<b_n.length; i++)
		{
			bt = new Byte(b_n[i]);
			//aplica la funcion XOR con un caracter (encripcion simple)
			//en este caso esta aplicado con el caracter d
			int l = bt.intValue() ^ 0x64 ;

			b_n[i] =  (new Integer(l)).byteValue();

		}

		String tmp = null;
		// este proceso es para codificar los bytes en base64
		try
		{
			tmp = new String(Base64utils.base64encode(b_n), "8859_1");
		}
		catch(UnsupportedEncodingException ex)
		{
			System.out.println(ex.toString());
		}

		return tmp;
	}

	public static String desencriptar(String s)
        {
		if(s!=null && s.equals(""))
			return s;

		byte[] b_n = null;

		//esto es para transformar el string en bytes con codificacion 8859_1
		// y poder aplicar base64 decoder
		try
		{
			b_n = Base64utils.base64decode(s.getBytes("8859_1"));
		}
		catch(UnsupportedEncodingException ex)
		{
			System.out.println(ex.toString());
		}

		Byte bt;
		int l;
		for(int i=0; i<b_n.length; i++)
		{
			bt = new Byte(b_n[i]);
			l = bt.intValue() ^ 0x64;
			//XOR ^ tiene que ser la misma que la que utilizo la funcion encriptar

			b_n[i] = (new Integer(l)).byteValue();

		}

		String tmp = null;

		try
		{
			tmp = new String(b_n, "8859_1");
		}
		catch(UnsupportedEncodingException ex)
		{
			System.out.println(ex.toString());
		}

		return tmp;
	}

	public static String reemplaza_commillas(String StrCadenaOrigen)
	{
		String StrBuffer="";
		String StrResultado="";
		int IntPosicion=0;

		if (StrCadenaOrigen!=null){
			IntPosicion = StrCadenaOrigen.indexOf("'");

			// duplica cada comilla simple
			while ( IntPosicion >= 0){
				StrBuffer =  StrCadenaOrigen.substring(0,IntPosicion);
				StrResultado = 	StrResultado + StrBuffer + "''";
				StrCadenaOrigen = StrCadenaOrigen.substring(IntPosicion + 1, StrCadenaOrigen.length());
				IntPosicion = StrCadenaOrigen.indexOf("'");
			}

		    if (StrCadenaOrigen.length()>0)
		        StrResultado  = StrResultado +  StrCadenaOrigen;

		}
		else
			return StrCadenaOrigen;

		return  StrResultado;
	}	
}
