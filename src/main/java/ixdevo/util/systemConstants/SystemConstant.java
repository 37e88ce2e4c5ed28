/*
 * Keeps one process-wide registry of named, typed settings that can be set from command-line
 * flags, from a per-user preference file, or at run time, and can write changed values back to
 * that file. Every constant registers itself in these constructors: into its group's table and,
 * when it has a flag, into the flag table, so a group must be created before its constants. A
 * program calls one of the init methods, then creates groups and constants, then passes its
 * arguments to readParameters, which applies flag values and afterwards loads the preference file.
 * saveConstants writes each grouped constant whose value differs from its parameter or default
 * value as one group;id;value line.
 */
package ixdevo.util.systemConstants;

import ixdevo.util.CancelException;
import ixdevo.util.ChampFunctions;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Contains common constants for all systemConstantss
 * 
 * Can contain a filename given on the commandline
 * 
 * Can controll saved preference-filename
 * 
 * 
 * <p>Title: ConstantClasses</p>
 * 
 */

public abstract class SystemConstant {

  /**
   * Separates group id, constant id and value on each preference-file line, both when writing in
   * saveConstants and when splitting in readInValues.
   */
  private static String delimeter = ";";

  /**
   * Printed at the head of the usage text; replaced by every init method.
   */
  private static String programName = "Program";

  /**
   * Key of the group that collects command-line arguments not starting with a dash; that group
   * exists only after the two-argument initConstants, directly or through
   * initConstantsWithPreferensFile.
   */
  private static String nonflagParameterId = "NonflagParameter_id";

  /**
   * Flag name of the string parameter that holds the base directory for preferences, so giving
   * -Homedir with a directory on the command line moves where the preference file lives.
   */
  private static String homeDirFlag = "Homedir";

  /**
   * Subdirectory created under the base directory to hold the preference file.
   */
  private static String myDirectory = ".ChampData";

  /**
   * Set to the program name followed by Prefs.txt by initConstantsWithPreferensFile; while null,
   * readInValues does nothing and saveConstants throws.
   */
  private static String preferensFile = null;

  /**
   * Groups keyed by group id in creation order, which fixes the order in which anyChanged checks
   * and saveConstants writes constants.
   */
  private static LinkedHashMap<String,GroupInfo> Systemkonstanterna = new LinkedHashMap<String,GroupInfo>();

  /**
   * Constants keyed by flag name without its dash, in registration order, which is also the order
   * of the usage listing; registering the same flag twice keeps only the later constant.
   */
  private static LinkedHashMap<String,SystemConstant> flags = new LinkedHashMap<String,SystemConstant>();

  /**
   * Stays null unless one of the constructors taking a ConstantUpdate sets it.
   */
  protected ConstantUpdate master = null;

  private String parameterFlag;

  /**
   * True only for constants built through a constructor that takes a flag.
   */
  protected boolean parameterFlagExists = false;

  private String groupId;

  private String constantId;

  private String parameterExplanation;

  private String constantExplanationIndex = null;

  /**
   * Together with preferValueGiven, picks which baseline changed() compares against; this class
   * never sets either to true, and saveConstants only clears preferValueGiven.
   */
  protected boolean parameterValueGiven = false;

  protected boolean preferValueGiven = false;

  /**
   * Set by the two-argument initConstants; while false, readParameters rejects any argument that
   * does not start with a dash.
   */
  private static boolean fileArgumentAllowed = false;

  /**
   * Registers the constant only when createConstantGroup has already created its group; otherwise
   * the constant is in no group, so getSystemConstant, anyChanged and saveConstants never see it.
   */
  protected SystemConstant(String groupId,String constantId,String constantExplanationIndex) {
    this.groupId = groupId;
    this.constantId = constantId;
    this.constantExplanationIndex = constantExplanationIndex;
    GroupInfo gruppen = Systemkonstanterna.get(groupId);
    if (gruppen != null) gruppen.constants.put(constantId,this);
  }

  /**
   * Also registers the constant under its flag so readParameters can find it and throwError can
   * list it; a flag already in use is taken over by this constant.
   */
  protected SystemConstant(String groupId,String constantId,
                          String constantExplanationIndex,
                          String parameterFlag,String parameterExplanation) {
    this(groupId,constantId,constantExplanationIndex);
    this.parameterFlag = parameterFlag;
    parameterFlagExists = true;
    this.parameterExplanation = parameterExplanation;
    flags.put(parameterFlag,this);
  }

  protected SystemConstant(String groupId,String constantId,
                           String constantExplanationIndex,
                           ConstantUpdate master) {
    this(groupId,constantId,constantExplanationIndex);
    this.master = master;
  }

  protected SystemConstant(String groupId,String constantId,
                          String constantExplanationIndex,
                          String parameterFlag,String parameterExplanation,
                          ConstantUpdate master) {
    this(groupId,constantId,constantExplanationIndex,parameterFlag,parameterExplanation);
    this.master = master;
  }

  public String getConstantExplanationIndex() {
    return constantExplanationIndex;
  }

  public boolean isParameterValueGiven() {
    return parameterValueGiven;
  }

  public boolean isPreferValueGiven() {
     return preferValueGiven;
   }

  public String getConstantId() {
    return constantId;
  }

  public String getParameterFlagId() {
    return parameterFlag;
  }

 /**
  * Tells whether the value is different from the prefer value,
  * the parameter value or the default value, in that order of precedence
  */
  public boolean changed() {
    if (preferValueGiven) return !getValueAsString().equals(getPreferValueAsString());
    if (parameterValueGiven) return !getValueAsString().equals(getParameterValueAsString());
    return !getValueAsString().equals(getDefaultValueAsString());
  }


  /**
   * Unlike changed, ignores the prefer value: a value is worth writing only when it differs from
   * what the flag or default would give on the next start. Example: a flag gave 20 and the current
   * value is 20, so this is false even if the file held 30, and that line is dropped on save.
   */
  private boolean shouldBeSaved() {
    if (parameterValueGiven) return !getValueAsString().equals(getParameterValueAsString());
    return !getValueAsString().equals(getDefaultValueAsString());
  }

  /**
   * Provides a base value of the constant (normaly default-value)
   * given as string.
   * NOTE The argument is not checked for correctness.
   * @param value String
   */
  public abstract void setParameterValue(String value)
      throws Exception;

  public abstract void setPreferValue(String value)
      throws Exception;

  public abstract void setValue(String value)
      throws Exception;

  /**
   * These string forms are what changed, shouldBeSaved and saveConstants compare and write.
   */
  public abstract String getValueAsString();

  public abstract String getPreferValueAsString();

  public abstract String getParameterValueAsString();

  public abstract String getDefaultValueAsString();

/**
 * Method reads in the parameters given to the method.
 * It will also give default-values (and even preferenc-values)
 * if those are set
 * @param args String[]
 */
  public static void readParameters(String[] args) throws Exception {
    // i moves by one for a boolean flag or a non-flag argument and by two for a flag with a value;
    // for "-size 20 in.txt" it goes 0, 2, 3.
    int i = 0;
    while (i < args.length) {
      String arg = args[i];
      // throwError always throws, so every call to it here ends parsing and no later statement
      // runs.
      if (arg.length() == 0) throwError("Empty argument");
      if (arg.charAt(0) == '-') {
        if (arg.length() > 1) {
          String flag = arg.substring(1);
          // The flag is looked up without its dash; because throwError throws, sk is non-null past
          // this check.
          SystemConstant sk = getParameteConstant(flag);
          if (sk == null) {
            throwError("Unknown flag: '" + flag + "'");
          }
          i++;
          // Boolean flags take no value: their presence is passed on as a null value and the next
          // argument is parsed on its own.
          if (sk instanceof SystemBoolean) {
            sk.setParameterValue(null);
          }
          else if (i < args.length) {
            sk.setParameterValue(args[i]);
            i++;
          }
          else {
            throwError("Empty flag value for " + arg);
          }
        }
        else {
          throwError("Empty flag");
        }
      }
      else {
        // The non-flag group always exists when fileArgumentAllowed is true, since the
        // two-argument initConstants sets both together.
        if (fileArgumentAllowed) {
          GroupInfo gruppen = Systemkonstanterna.get(nonflagParameterId);
          gruppen.fileStrings.add(arg);
          i++;
        }
        else {
          throwError("No flag:" + arg);
        }
      }
    }
    // Preferences load only after all flags are applied, so a -Homedir given on the command line
    // decides where the preference file is looked for.
    readInValues();
  }

  /**
   * This method gives the error message and throws
   * an exception. It also gives help on the flags used.
   * @param error String
   */
  public static void throwError(String error) throws Exception{
    // Writes the message and a usage listing to standard error, then always throws
    // CancelException, so callers never return normally from it.
    System.err.println("Commanline error: " + error);
    System.err.println(programName + "    [flags]");
    System.err.println("Flags");
    for (SystemConstant sk : flags.values()) {
      System.err.print("  -");
      System.err.print(sk.parameterFlag + "  ");
      // String and integer flags show a value placeholder, boolean flags none because they take no
      // value, and any other type a row of question marks.
      if (sk instanceof SystemString) System.err.print("<string>");
      else if (sk instanceof SystemInteger) System.err.print("<integer>");
      else if (sk instanceof SystemBoolean) System.err.print("");
      else System.err.print("?????");
      System.err.println("   " + sk.parameterExplanation);
    }
    // The help text for non-flag arguments comes from the parameterHelp passed to the two-argument
    // initConstants.
    if (fileArgumentAllowed)
      System.err.println(Systemkonstanterna.get(nonflagParameterId).fileStringExplanation);
    throw new CancelException();
  }

  public static boolean anyChanged() {
    // Returns true at the first constant whose changed() is true, walking groups in creation order
    // and the constants each group lists.
    Iterator<String> groupIdena = Systemkonstanterna.keySet().iterator();
    while (groupIdena.hasNext()) {
      GroupInfo gruppen = getSystemConstantGroup(groupIdena.next());
      Iterator<String> constantIdena = gruppen.getConstants();
      while (constantIdena.hasNext()) {
        if (getSystemConstant(gruppen.getGroup_id(),constantIdena.next()).changed())
          return true;
      }
    }
    return false;
  }

  /**
   * Get the systemconstant, or null if its group does not exist
   * @param groupId String
   * @param constantId String
   * @return SystemConstant
   */
  public static SystemConstant getSystemConstant(String groupId,String constantId) {
    // Returns null both when the group is missing and when the group has no constant under that
    // id.
    GroupInfo gruppen = Systemkonstanterna.get(groupId);
    if (gruppen != null) {
      return gruppen.constants.get(constantId);
    }
    else return null;
  }

  /**
   * get the constant beloning to the parameterFlag
   * @param id String
   * @return SystemConstant
   */
  public static SystemConstant getParameteConstant(String id) {
    return flags.get(id);
  }

  /**
   * Only sets the program name; non-flag arguments stay disallowed.
   */
  public static void initConstants(String program_name) {
    programName = program_name;
  }

  /**
   * Creates the group that receives non-flag arguments and allows them; calling it again puts a
   * new GroupInfo with an empty argument list in place of the old one.
   */
  public static void initConstants(String program_name,String parameterHelp) {
    programName = program_name;
    GroupInfo gruppen = new GroupInfo(nonflagParameterId,null);
    gruppen.fileStrings = new Vector<String>();
    Systemkonstanterna.put(nonflagParameterId,gruppen);
    gruppen.fileStringExplanation = parameterHelp;
    fileArgumentAllowed = true;
  }

  /**
   * Sets the preference file name and registers the Homedir string flag with the user's home
   * directory as default; if reading that property throws, the default stays the empty string,
   * which homeDirectoryGiven treats as not given.
   */
  public static void initConstantsWithPreferensFile(String program_name) {
    initConstants(program_name);
    preferensFile = program_name + "Prefs.txt";
    String defaultvalue = "";
    try {
      defaultvalue = System.getProperty("user.home");
    }
    catch (Exception e) {}
    createStringParameter(defaultvalue,homeDirFlag,
        "Give directory for program prefernce directory, other than the default");
  }

  public static void initConstantsWithPreferensFile(String program_name,
                                                  String parameterHelp) {
    initConstants(program_name,parameterHelp);
    // Here the fallback is a single space, which homeDirectoryGiven trims to empty and so also
    // treats as not given.
    String defaultvalue = " ";
    try {
      defaultvalue = System.getProperty("user.home");
    }
    catch (Exception e) {}
    preferensFile = program_name + "Prefs.txt";
    createStringParameter(defaultvalue,homeDirFlag,
        "Give directory for program prefernce directory, (Unix typically '~/', Windows typically '.'");
  }

  /**
   * call before creation of a systemconstant to set up a group
   * @param groupId String
   * @param rubrikindex String
   */
  public static void createConstantGroup(String groupId,String rubrikindex) {
    // Must come before the constants of that group are created; calling it again with an existing
    // id puts a new GroupInfo in its place, so constants registered under the old one are no
    // longer reached by id.
    Systemkonstanterna.put(groupId,new GroupInfo(groupId,rubrikindex));
  }

  public static boolean homeDirectoryGiven() {
    // False when no Homedir flag was registered, that is when neither
    // initConstantsWithPreferensFile variant ran; a value of only blanks also counts as not given.
    SystemString sk = (SystemString) getParameteConstant(homeDirFlag);
    if (sk == null) return false;
    return sk.getValue().trim().length() > 0;
  }

  public static String getHomedirString() {
    // Needs the Homedir flag registered by initConstantsWithPreferensFile; it is looked up by flag
    // name and cast to SystemString.
    return ((SystemString) flags.get(homeDirFlag)).getValue();
  }

  /**
   * Requires the base directory to exist and creates the preference subdirectory below it on first
   * use; unlike readInValues it throws instead of giving up quietly.
   */
  public static File getMydir() throws Exception {
    String HomedirString = getHomedirString();
    if (HomedirString == null) {
      throw new Exception("Finns inte angivet basdirectory");
    }
    File basdirectory = new File(HomedirString);
    if (!basdirectory.exists()) {
      throw new Exception("Hitter inte basdirectory");
    }
    File mittDirectory = new File(basdirectory,myDirectory);
    if (!mittDirectory.exists()) {
      if (!mittDirectory.mkdir()) {
        throw new Exception("Kan inte skapa mittdirectory");
      }

    }
    return mittDirectory;
  }

  /**
   * For the failnames listed on the commandline
   * @return String[]
   */
  public static String[] getNonflagParameter() {
    // Copies the non-flag arguments into a new array in command-line order; when the group was
    // never set up it prints a message and returns an empty array.
    GroupInfo gruppen = Systemkonstanterna.get(nonflagParameterId);
    if (gruppen == null) {
      System.out.println("Internal error: ingen grupp initierad för filparametrar!!");
      return new String[0];
    }
    String[] svaret = new String[gruppen.fileStrings.size()];
    for (int i = 0; i < svaret.length; i++) {
      svaret[i] = gruppen.fileStrings.get(i);
    }
    return svaret;
  }

  /**
   * To manage groups of similar constants
   *
   */

  public static Iterator<String> getSystemConstants() {
    // Group ids in creation order; pass each to getSystemConstantGroup to reach its constants.
    return Systemkonstanterna.keySet().iterator();
  }

  public static GroupInfo getSystemConstantGroup(String groupId) {
    return Systemkonstanterna.get(groupId);
  }

  public static void saveConstants() throws Exception {
    if (preferensFile == null) {
      throw new Exception("Det finns inte preferensfilsnamn");
    }
    // Same directory steps as getMydir: the base directory must exist and the subdirectory is
    // created when missing.
    File basdirectory = new File(getHomedirString());
    if (!basdirectory.exists()) {
      throw new Exception("Hitter inte basdirectory");
    }
    File mittDirectory = new File(basdirectory,myDirectory);
    if (!mittDirectory.exists()) {
      if (!mittDirectory.mkdir()) {
        throw new Exception("Kan inte skapa mittdirectory");
      }

    }
    File preferensfilen = new File(mittDirectory,preferensFile);
    if (!preferensfilen.exists()) {
      if (!preferensfilen.createNewFile()) {
        throw new Exception("Kan inte skapa preferensfilen");
      }
    }
    // FileOutputStream truncates the file, so it is rewritten whole and lines for constants no
    // longer worth saving disappear.
    PrintWriter Out = new PrintWriter(new FileOutputStream(preferensfilen));
    Iterator<String> groupIdena = Systemkonstanterna.keySet().iterator();
    while (groupIdena.hasNext()) {
      GroupInfo gruppen = getSystemConstantGroup(groupIdena.next());
      Iterator<String> constantIdena = gruppen.getConstants();
      while (constantIdena.hasNext()) {
        // outputs id-values of system constant
        // combined groupId and constantId to
        // create a unique id.
        SystemConstant sk =
            getSystemConstant(gruppen.getGroup_id(),constantIdena.next());
        // Example: group view, id size, value 30 with default 10 and no flag writes view;size;30
        // and then stores 30 as the prefer value; a constant back at its default writes nothing
        // and clears preferValueGiven, so changed() compares against the default again.
        if (sk.shouldBeSaved()) {
          Out.println(sk.groupId + delimeter + sk.getConstantId() + delimeter
                      + sk.getValueAsString());
          sk.setPreferValue(sk.getValueAsString());
        }
        else sk.preferValueGiven = false;
      }
    }
    Out.flush();
    Out.close();
  }

  private static void readInValues() throws Exception {
    // Gives up quietly when there is no preference file name or base directory, or when the
    // subdirectory or file cannot be created; a missing file is created empty, so the loop then
    // reads nothing.
    if (preferensFile == null) {
      return;
    }
    File basdirectory = new File(getHomedirString());
    if (!basdirectory.exists()) {
      return;
    }
    File mittDirectory = new File(basdirectory,myDirectory);
    if (!mittDirectory.exists()) {
      if (!mittDirectory.mkdir()) {
        return;
      }

    }
    File preferensfilen = new File(mittDirectory,preferensFile);
    if (!preferensfilen.exists()) {
      if (!preferensfilen.createNewFile()) {
        return;
      }
    }
    // Closed in the finally block even when setPreferValue throws on a stored value.
    BufferedReader In = new BufferedReader(new FileReader(preferensfilen));
    try {
    String raden = In.readLine();
    while (raden != null) {
      Vector<String> konstanten = ChampFunctions.stringToStrings(
          raden,delimeter);
      // a line of a constant that is no longer registered is passed over
      SystemConstant sk = konstanten.size() < 3 ? null : getSystemConstant(konstanten.get(0),konstanten.get(1));
      // the value is the rest of the line, delimiters included
      if (sk != null) sk.setPreferValue(String.join(delimeter, konstanten.subList(2, konstanten.size())));

      raden = In.readLine();
    }
    }
    finally {
    In.close();
    }
  }

  /**
   * Each factory only constructs the constant; the constructor registers it, so the result is
   * reached later through getSystemConstant or, for flagged constants, getParameteConstant.
   */
  public static void createSystemIntegerWithParameter(String groupId,
      String constantId,String constantExplanationIndex,
      int defaultValue,String parameterFlag,String parameterExplanation,ConstantUpdate master) {
    new SystemInteger(groupId, constantId, constantExplanationIndex,
                      defaultValue,
                      parameterFlag, parameterExplanation,master);
  }

  public static void createSystemIntegerWithParameter(String groupId, String constantId,
      String constantExplanationIndex,
      int defaultValue,
      String parameterFlag, String parameterExplanation) {
    new SystemInteger(groupId, constantId, constantExplanationIndex,
                      defaultValue,
                      parameterFlag, parameterExplanation);
  }

  public static void createSystemInteger(String groupId, String constantId, String constantExplanationIndex,
      int defaultValue,ConstantUpdate master) {
    new SystemInteger(groupId, constantId, constantExplanationIndex,defaultValue,master);
  }

  public static void createSystemInteger(String groupId, String constantId, String constantExplanationIndex,
                                        int defaultValue,int[] defaultValues,ConstantUpdate master) {
    new SystemInteger(groupId, constantId, constantExplanationIndex,defaultValue,defaultValues,master);
  }

  public static void createSystemInteger(String groupId, String constantId, String constantExplanationIndex,
                                        int defaultValue,int[] defaultValues) {
    new SystemInteger(groupId, constantId, constantExplanationIndex,defaultValue,defaultValues,null);
  }

  public static void createSystemInteger(String groupId, String constantId, String constantExplanationIndex,
      int defaultValue) {
    new SystemInteger(groupId, constantId, constantExplanationIndex,
                      defaultValue);
  }

  /**
   * Null group and constant ids make a flag-only constant: reachable by its flag but, unless a
   * group was created under a null id, in no group, so never saved to or read from the preference
   * file.
   */
  public static void createIntegerParameter(int defaultValue,
                                            String parameterFlag,
                                            String parameterExplanation) {
    new SystemInteger(null,null,null,defaultValue,parameterFlag,parameterExplanation);
  }

  /**
   * Enum constants are listed in the usage text with the question-mark placeholder, because
   * throwError checks only the string, integer and boolean types.
   */
  public static void createSystemEnumWithParameter(String groupId, String constantId, String constantExplanationIndex,
      Enum defaultValue, Enum[] enumValues,
      String parameterFlag, String parameterExplanation,ConstantUpdate master) {
    new SystemEnum(groupId, constantId, constantExplanationIndex,defaultValue,enumValues,
                      parameterFlag, parameterExplanation,master);
  }

  public static void createSystemEnum(String groupId, String constantId, String constantExplanationIndex,
      Enum defaultValue,Enum[] enumValues,ConstantUpdate master) {
    new SystemEnum(groupId, constantId, constantExplanationIndex,defaultValue,enumValues,master);
  }

  public static void createSystemEnum(String groupId, String constantId, String constantExplanationIndex,
      Enum defaultValue,Enum[] enumValues) {
    new SystemEnum(groupId, constantId, constantExplanationIndex,defaultValue,enumValues);
  }

  // Strings
  public static void createSystemStringWithParameter(String groupId, String constantId, String constantExplanationIndex,
      String defaultValue,
      String parameterFlag, String parameterExplanation,ConstantUpdate master) {
    new SystemString(groupId, constantId, constantExplanationIndex,
                     defaultValue,
                     parameterFlag, parameterExplanation,master);
  }

  public static void createSystemStringWithParameter(String groupId, String constantId, String constantExplanationIndex,
      String defaultValue,
      String parameterFlag, String parameterExplanation) {
    new SystemString(groupId, constantId, constantExplanationIndex,
                     defaultValue,
                     parameterFlag, parameterExplanation);
  }

  public static void createSystemStringWithParameter(String groupId, String constantId, String constantExplanationIndex,
                                                     String defaultValue,
                                                     String[] defaultValues,
                                                     String parameterFlag, String parameterExplanation) {
    new SystemString(groupId, constantId, constantExplanationIndex,
                     defaultValue,defaultValues,
                     parameterFlag, parameterExplanation);
  }

  public static void createSystemString(String groupId, String constantId, String constantExplanationIndex,
                                        String defaultValue, ConstantUpdate master) {
    new SystemString(groupId, constantId, constantExplanationIndex,
                     defaultValue,master);
  }

  public static void createSystemString(String groupId, String constantId, String constantExplanationIndex,
      String defaultValue) {
    new SystemString(groupId, constantId, constantExplanationIndex,
                     defaultValue);
  }

  public static void createSystemString(String groupId, String constantId, String constantExplanationIndex,
                                        String defaultValue,String[] defaultValues, ConstantUpdate master) {
     new SystemString(groupId, constantId, constantExplanationIndex,defaultValue,defaultValues,master);
   }

  /**
   * initConstantsWithPreferensFile uses this to register the Homedir flag as a flag-only string
   * constant.
   */
  public static void createStringParameter(String defaultValue,
                                            String parameterFlag,
                                            String parameterExplanation) {
    new SystemString(null,null,null,defaultValue,parameterFlag,parameterExplanation);
  }

  public static void createStringParameter(String defaultValue,
                                            String parameterFlag,
                                            String parameterExplanation,ConstantUpdate master) {
      new SystemString(null,null,null,defaultValue,parameterFlag,parameterExplanation,master);
    }

  public static void createSystemColorWithParameter(String groupId, String constantId, String constantExplanationIndex,
      Color defaultValue,
      String parameterFlag, String parameterExplanation,ConstantUpdate master) {
    new SystemColor(groupId, constantId, constantExplanationIndex,
                     defaultValue,
                     parameterFlag, parameterExplanation,master);
  }

  public static void createSystemColorWithParameter(String groupId, String constantId, String constantExplanationIndex,
      Color defaultValue,
      String parameterFlag, String parameterExplanation) {
    new SystemColor(groupId, constantId, constantExplanationIndex,
                     defaultValue,
                     parameterFlag, parameterExplanation);
  }

  public static void createSystemColor(String groupId, String constantId, String constantExplanationIndex,
                                        Color defaultValue, ConstantUpdate master) {
    new SystemColor(groupId, constantId, constantExplanationIndex,
                     defaultValue,master);
  }

  public static void createSystemColor(String groupId, String constantId, String constantExplanationIndex,
                                        Color defaultValue) {
    new SystemColor(groupId, constantId, constantExplanationIndex,
                     defaultValue);
  }

  /**
   * Like the other create...Parameter methods, the constant lives only under its flag.
   */
  public static void createColorParameter(Color defaultValue,
                                           String parameterFlag,
                                           String parameterExplanation) {
    new SystemColor(null,null,null,defaultValue,parameterFlag,parameterExplanation);
  }

  public static void createSystemFileWithParameter(String groupId, String constantId, String constantExplanationIndex,
                                                     String defaultValue,
                                                     String parameterFlag, String parameterExplanation,ConstantUpdate master) {
    new SystemFile(groupId, constantId, constantExplanationIndex,
                    defaultValue,
                    parameterFlag, parameterExplanation,master);
  }

  public static void createSystemFileWithParameter(String groupId, String constantId,
                                                    String constantExplanationIndex,
                                                    String defaultValue,
                                                    String parameterFlag,
                                                    String parameterExplanation) {
    new SystemFile(groupId, constantId, constantExplanationIndex,
                    defaultValue,
                    parameterFlag, parameterExplanation);
  }

  public static void createSystemFileWithParameter(String groupId,
                                                   String constantId,
                                                   String constantExplanationIndex,
                                                   String defaultValue,
                                                   String[] defaultValues,
                                                   String parameterFlag,
                                                   String parameterExplanation) {
    new SystemFile(groupId, constantId, constantExplanationIndex,
                   defaultValue, defaultValues,
                   parameterFlag, parameterExplanation);
  }

  public static void createSystemFile(String groupId, String constantId, String constantExplanationIndex,
      String defaultValue, ConstantUpdate master) {
    new SystemFile(groupId, constantId, constantExplanationIndex,
                   defaultValue, master);
  }

  public static void createSystemFile(String groupId, String constantId, String constantExplanationIndex,
                                       String defaultValue,String[] defaultValues, ConstantUpdate master) {
    new SystemFile(groupId, constantId, constantExplanationIndex,
                   defaultValue, defaultValues,master);
  }

  public static void createSystemFile(String groupId, String constantId, String constantExplanationIndex,
                                      String defaultValue) {
    new SystemFile(groupId, constantId, constantExplanationIndex,
                   defaultValue);
  }

  /**
   * Flag-only file constant; not written by saveConstants since it is in no group.
   */
  public static void createFileParameter(String defaultValue,
                                          String parameterFlag,
                                          String parameterExplanation) {
    new SystemFile(null,null,null,defaultValue,parameterFlag,parameterExplanation);
  }

  /**
   * Being a SystemBoolean, its flag takes no value on the command line, so its mere presence sets
   * it through setParameterValue(null).
   */
  public static void createSystemBooleanWithParameter(String groupId, String constantId, String constantExplanationIndex,
      boolean defaultValue,
      String parameterFlag, String parameterExplanation,ConstantUpdate master) {
    new SystemBoolean(groupId, constantId, constantExplanationIndex,defaultValue,parameterFlag,parameterExplanation,master);

  }

  public static void createSystemBoolean(String groupId, String constantId, String constantExplanationIndex,
      boolean defaultValue,ConstantUpdate master) {
    new SystemBoolean(groupId, constantId, constantExplanationIndex,defaultValue,master);
  }

  public static void createSystemBoolean(String groupId, String constantId, String constantExplanationIndex,
      boolean defaultValue) {
    new SystemBoolean(groupId, constantId, constantExplanationIndex,defaultValue);
  }

  /**
   * Uses the SystemBoolean constructor without group or constant ids, so the constant is reachable
   * only by its flag.
   */
  public static void createBooledanParameter(boolean defaultValue, String parameterFlag, String parameterExplanation) {
    new SystemBoolean(defaultValue,parameterFlag,parameterExplanation);
      }


}
