// Stand-in for the host's red-packet preset: what the pre-request answers to the set screens.
// The red-packet core stand-in hands on the one a test or a run sets.
package com.yymobile.core.redpacket;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PreSetPacketInfo implements Parcelable {

    public int rewardLimit = 9999;
    public int minNum = 1;
    public int maxNum = 100;
    /** The host's count flags: false refuses a send at that bound. */
    public boolean minNumLimit = true;
    public boolean maxNumLimit = true;
    /** Whether the command is checked against the allowed characters. */
    public boolean hasWordsLimit = true;
    public long realPopularity;
    public int redPacketMinAmount;
    public boolean goldRemind;
    public String remindText;
    public List<String> words;
    public String yesterdayUserNick;
    public long yesterdayMaxYBAmount;

    public PreSetPacketInfo() {
    }

    protected PreSetPacketInfo(Parcel in) {
        rewardLimit = in.readInt();
        minNum = in.readInt();
        maxNum = in.readInt();
        minNumLimit = in.readInt() == 1;
        maxNumLimit = in.readInt() == 1;
        hasWordsLimit = in.readInt() == 1;
        realPopularity = in.readLong();
        redPacketMinAmount = in.readInt();
        goldRemind = in.readInt() == 1;
        remindText = in.readString();
        words = in.createStringArrayList();
        yesterdayUserNick = in.readString();
        yesterdayMaxYBAmount = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rewardLimit);
        dest.writeInt(minNum);
        dest.writeInt(maxNum);
        dest.writeInt(minNumLimit ? 1 : 0);
        dest.writeInt(maxNumLimit ? 1 : 0);
        dest.writeInt(hasWordsLimit ? 1 : 0);
        dest.writeLong(realPopularity);
        dest.writeInt(redPacketMinAmount);
        dest.writeInt(goldRemind ? 1 : 0);
        dest.writeString(remindText);
        dest.writeStringList(words);
        dest.writeString(yesterdayUserNick);
        dest.writeLong(yesterdayMaxYBAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PreSetPacketInfo> CREATOR = new Creator<PreSetPacketInfo>() {
        @Override
        public PreSetPacketInfo createFromParcel(Parcel in) {
            return new PreSetPacketInfo(in);
        }

        @Override
        public PreSetPacketInfo[] newArray(int size) {
            return new PreSetPacketInfo[size];
        }
    };

    public int getRewardLimit() {
        return rewardLimit;
    }

    public int getMinNum() {
        return minNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public boolean getMinNumLimit() {
        return minNumLimit;
    }

    public boolean getMaxNumLimit() {
        return maxNumLimit;
    }

    public boolean getHasWordsLimit() {
        return hasWordsLimit;
    }

    public long getRealPopularity() {
        return realPopularity;
    }

    public int getRedPacketMinAmount() {
        return redPacketMinAmount;
    }

    public boolean getGoldRemind() {
        return goldRemind;
    }

    public String getRemindText() {
        return remindText;
    }

    public List<String> getWords() {
        return words;
    }

    public String getYesterdayUserNick() {
        return yesterdayUserNick;
    }

    public long getYesterdayMaxYBAmount() {
        return yesterdayMaxYBAmount;
    }
}
