/*
 * Holds one sections row as read by MySQLiteHelper.getSection, with a field per column and a
 * getter and setter for each.
 */
package database;

public class section {

	/**
	 * Field order matches cursor indexes 0 to 7: id, id_sec, r_sec, f_sec, type, type_sec, name,
	 * sort.
	 */
	private int id;
	private int id_sec;
	private int r_sec;
	private int f_sec;
	private String type;
	private String type_sec;
	private String name;
	private int sort;
	
	/**
	 * Leaves all ints 0 and strings null; getSection returns it unchanged when no row matches.
	 */
	public section() {

	}

	public section(int id, int id_sec, int r_sec, int f_sec, String type, String type_sec, String name, int sort) {

		this.id = id;
		this.id_sec = id_sec;
		this.r_sec = r_sec;
		this.f_sec = f_sec;
		this.type = type;
		this.type_sec = type_sec;
		this.name = name;
		this.sort = sort;
		 
	}

	  @Override
	  public String toString() {
			// name is labelled title in this text, and only id, name and type_sec are shown.
			return "result sql [id=" + id + ", title=" + name + ", type_sec="+ type_sec + "]";
		}

		//  getter to retrieve information from the db

	    public int  getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getId_sec() {
			return id_sec;
		}

		public void setId_sec(int id_sec) {
			this.id_sec = id_sec;
		}

		public int getR_sec() {
			return r_sec;
		}

		public void setR_sec(int r_sec) {
			this.r_sec = r_sec;
		}

		public int getF_sec() {
			return f_sec;
		}

		public void setF_sec(int f_sec) {
			this.f_sec = f_sec;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
		
		public String getType_sec() {
			return type_sec;
		}

		public void setType_sec(String type_sec) {
			this.type_sec = type_sec;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * getSection orders matching rows by this value ascending and returns the first.
		 */
		public int getSort() {
			return sort;
		}

		public void setSort(int sort) {
			this.sort = sort;
		}
		
}
