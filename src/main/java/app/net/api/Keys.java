/*
 * Immutable value holding two key strings and a fetch time stored as a long, with equality,
 * hashing and text form all taken over those three fields.
 */
package app.net.api;

import util.Hashing;

public final class Keys
{
	public final String imgKey;
	public final String subKey;
	public final long fetchedAtEpochSec;

	public Keys(long fetchedAtEpochSec, String imgKey, String subKey){
		super();
		this.imgKey = imgKey;
		this.subKey = subKey;
		this.fetchedAtEpochSec = fetchedAtEpochSec;
	}

	@Override
	public final boolean equals(Object obj){
		if(this != obj){
			if(!(obj instanceof Keys)){
				return false;
			}else{
				Keys other = (Keys)obj;
				String otherImgKey = other.imgKey;
				if(!C3.j.c(this.imgKey, otherImgKey)){
					return false;
				}else if(!C3.j.c(this.subKey, other.subKey)){
					return false;
				}else{
					return this.fetchedAtEpochSec == other.fetchedAtEpochSec;
				}
			}
		}else{
			return true;
		}
	}

	@Override
	public final int hashCode(){
		// imgKey must not be null, or hashCode throws NullPointerException.
		int imgHash = this.imgKey.hashCode();
		int hash = Hashing.combine(imgHash * 31, 31, this.subKey);
		long fetchedAt = this.fetchedAtEpochSec;
		// Folds the long's two halves the way Long.hashCode does; for example, 0x100000005 gives 5
		// ^ 1 = 4.
		return hash + (int)(fetchedAt ^ fetchedAt >>> 32);
	}

	@Override
	public final String toString(){
		return "Keys(imgKey=" + this.imgKey + ", subKey=" + this.subKey + ", fetchedAtEpochSec=" + this.fetchedAtEpochSec + ")";
	}
}
