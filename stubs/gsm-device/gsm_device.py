#!/usr/bin/env python3
"""Stand-in for the GSM desk phone: simulates its USB serial line on a pseudo-terminal.

The program writes "<code>\\r\\n"; each line is answered with the bare reply, with no line end,
from state kept for the run (a value set is the value queried afterwards). As on a serial line, a
reply of two or more characters arrives in two pieces, 20 ms apart. An unknown or malformed code
answers 000. Every code and reply is logged to standard error.

Options (an argument wins over its environment variable):
  --admin-password PWD     GSM_ADMIN_PASSWORD      default admin1234
  --sim-locked pin|puk     GSM_SIM_LOCKED          default none: the SIM starts unlocked
  --factory-reset-code C   GSM_FACTORY_RESET_CODE  default *#7780#
  --pty-file FILE          where the pty's path is written once it is ready
"""
import argparse, datetime, os, re, sys, time, tty


class Phone:
    def __init__(self, admin_password, sim_locked):
        self.admin_password = admin_password
        self.imei, self.imeisv = '356938035643809', '3569380356438001'
        self.sw, self.hw = 'V4.1.07', 'HW2.0'
        self.battery, self.rssi, self.plmn = '87', '25', '21401'
        self.network_mode = 0
        self.levels = {'15': 5, '16': 7}  # microphone, speaker
        self.pin, self.puk = '1234', '12345678'
        self.pin_lock = sim_locked in ('pin', 'puk')
        self.pin_tries, self.puk_tries = (0 if sim_locked == 'puk' else 3), 10
        self.sim_state = sim_locked if sim_locked in ('pin', 'puk') else 'ready'
        self.forwarding = {'63': None, '64': None, '65': None, '66': None}
        self.switches = {'67': False, '10': False, '3131': False}  # call waiting, blind person, CLIR
        self.blocklist = {}
        self.clock_auto, self.clock_base, self.clock_set_at = True, None, 0.0
        self.alarms = {'114': {}, '113': {}}  # kind -> [value, on]
        self.hotspot, self.wifi_password, self.wifi_secured = False, 'wifi12345', True

    def clock(self):
        if self.clock_auto:
            return datetime.datetime.now()
        return self.clock_base + datetime.timedelta(seconds=time.monotonic() - self.clock_set_at)

    def check_pin(self, pin):
        """A wrong PIN uses up a try; the third blocks the PIN until the PUK is given."""
        if self.sim_state == 'puk':
            return False
        if pin == self.pin:
            self.pin_tries = 3
            return True
        self.pin_tries -= 1
        if self.pin_tries <= 0:
            self.pin_tries, self.sim_state = 0, 'puk'
        return False

    def answer(self, code):
        tf = lambda b: 'TRUE' if b else 'FALSE'
        fixed = {'*#06#': self.imei, '*#06*#': self.imeisv, '*#07#': self.sw, '*#09#': self.hw,
                 '*#17#': self.battery, '*#18#': self.rssi, '*#7566#': self.plmn,
                 '*#60#': str(self.network_mode), '*#59#': str(self.network_mode or 3),
                 '*#7069*2#': tf(self.sim_state == 'pin'), '*#7169*2#': tf(self.sim_state == 'puk'),
                 '*#9192#': str(self.pin_tries), '*#9193#': str(self.puk_tries),
                 '*#72*2#': tf(self.pin_lock), '*#47831#': self.admin_password,
                 '*#99*2#': str(len(self.blocklist)), '*#19*2#': tf(self.clock_auto),
                 '*#90*2#': tf(self.hotspot), '*#91#': self.wifi_password, '*#91*2#': tf(self.wifi_secured)}
        if code in fixed:
            return fixed[code]
        if code == '*#19#':
            return self.clock().strftime('%y%m%d%H%M%S')
        m = re.fullmatch(r'\*#60\*([0-3])#', code)
        if m:
            self.network_mode = int(m.group(1))
            return 'TRUE'
        m = re.fullmatch(r'\*#(15|16)\*(\d{1,2})#', code)
        if m and int(m.group(2)) <= 10:
            self.levels[m.group(1)] = int(m.group(2))
            return m.group(2)
        m = re.fullmatch(r'\*#(15|16)#', code)
        if m:
            return str(self.levels[m.group(1)])
        m = re.fullmatch(r'\*#70\*(\d+)#', code)
        if m:
            ok = self.check_pin(m.group(1))
            if ok and self.sim_state == 'pin':
                self.sim_state = 'ready'
            return tf(ok)
        m = re.fullmatch(r'\*#72\*([01])\*(\d+)#', code)
        if m:
            if not self.check_pin(m.group(2)):
                return tf(m.group(1) == '0')
            self.pin_lock = m.group(1) == '1'
            return tf(self.pin_lock)
        m = re.fullmatch(r'\*#73\*(\d+)\*(\d{4,8})#', code)
        if m:
            ok = self.check_pin(m.group(1))
            if ok:
                self.pin = m.group(2)
            return tf(ok)
        m = re.fullmatch(r'\*#71\*(\d+)\*(\d{4,8})#', code)
        if m:
            if self.puk_tries > 0 and m.group(1) == self.puk:
                self.pin, self.pin_tries, self.puk_tries, self.sim_state = m.group(2), 3, 10, 'ready'
                return 'TRUE'
            self.puk_tries = max(self.puk_tries - 1, 0)
            return 'FALSE'
        m = re.fullmatch(r'\*#(6[3-6])\*(?:(2)|(0)|1\*\+?(\d+))#', code)
        if m:
            service = m.group(1)
            if m.group(2):
                return self.forwarding[service] or 'FALSE'
            self.forwarding[service] = m.group(4)
            return m.group(4) or 'FALSE'
        m = re.fullmatch(r'\*#(67|10|3131)\*([012])#', code)
        if m:
            if m.group(2) != '2':
                self.switches[m.group(1)] = m.group(2) == '1'
            return tf(self.switches[m.group(1)])
        if code == '*#99*3#':
            self.blocklist.clear()
            return 'TRUE'
        m = re.fullmatch(r'\*#99\*(\d{3})#', code)
        if m:
            return self.blocklist.get(int(m.group(1)), '000')
        m = re.fullmatch(r'\*#99\*(\d+)\*(\+?\d+)#', code)
        if m:
            if not 1 <= int(m.group(1)) <= 100:
                return 'FALSE'
            self.blocklist[int(m.group(1))] = m.group(2)
            return m.group(2)
        if code == '*#19*1#':
            self.clock_auto = True
            return 'TRUE'
        m = re.fullmatch(r'\*#19\*(\d{12})#', code)
        if m:
            try:
                self.clock_base = datetime.datetime.strptime('20' + m.group(1), '%Y%m%d%H%M%S')
            except ValueError:
                return 'FALSE'
            self.clock_auto, self.clock_set_at = False, time.monotonic()
            return 'TRUE'
        m = re.fullmatch(r'\*#(11[34])\*([012])\*([345])#', code)
        if m:
            alarm = self.alarms[m.group(1)].get(m.group(3))
            if m.group(2) == '2':
                return alarm[0] if alarm and alarm[1] else 'FALSE'
            if alarm:
                alarm[1] = m.group(2) == '1'
            return tf(m.group(2) == '1' and alarm is not None)
        m = re.fullmatch(r'\*#(11[34])\*([345])\*(\d+)#', code)
        if m:
            try:
                datetime.datetime.strptime(m.group(3), '%Y%m%d%H%M' if m.group(1) == '114' else '%H%M')
            except ValueError:
                return 'FALSE'
            self.alarms[m.group(1)][m.group(2)] = [m.group(3), True]
            return 'TRUE'
        m = re.fullmatch(r'\*#90\*([01])#', code)
        if m:
            self.hotspot = m.group(1) == '1'
            return tf(self.hotspot)
        m = re.fullmatch(r'\*#91\*([01])\*([^*#]+)#', code)
        if m:
            if m.group(1) == '1':
                self.wifi_password, self.wifi_secured = m.group(2), True
                return 'TRUE'
            if m.group(2) == self.wifi_password:
                self.wifi_secured = False
                return 'FALSE'
            return 'TRUE'
        m = re.fullmatch(r'\*#93\*([^*#]+)\*([^*#]+)#', code)
        if m:
            if m.group(1) != self.wifi_password:
                return 'FALSE'
            self.wifi_password = m.group(2)
            return self.wifi_password
        return '000'


def main():
    parser = argparse.ArgumentParser(description='Stand-in for the GSM desk phone on a pty.')
    parser.add_argument('--admin-password', default=os.environ.get('GSM_ADMIN_PASSWORD', 'admin1234'))
    parser.add_argument('--sim-locked', choices=('pin', 'puk', 'none'), default=os.environ.get('GSM_SIM_LOCKED', 'none'))
    parser.add_argument('--factory-reset-code', default=os.environ.get('GSM_FACTORY_RESET_CODE', '*#7780#'))
    parser.add_argument('--pty-file')
    args = parser.parse_args()

    new_phone = lambda: Phone(args.admin_password, args.sim_locked)
    phone = new_phone()
    master, slave = os.openpty()
    tty.setraw(slave)
    path = os.ttyname(slave)
    if args.pty_file:
        with open(args.pty_file + '.tmp', 'w') as f:
            f.write(path)
        os.rename(args.pty_file + '.tmp', args.pty_file)
    print('gsm-device: phone on ' + path, file=sys.stderr, flush=True)
    pending = b''
    while True:
        try:
            data = os.read(master, 1024)
        except OSError:
            time.sleep(0.05)
            continue
        pending += data
        *lines, pending = re.split(rb'[\r\n]', pending)
        for line in lines:
            code = line.decode('utf-8', 'replace').strip()
            if not code:
                continue
            if code == args.factory_reset_code:
                phone, reply = new_phone(), 'TRUE'
            else:
                reply = phone.answer(code)
            print('gsm-device: %s -> %s' % (code, reply), file=sys.stderr, flush=True)
            half = len(reply) // 2
            if half:
                os.write(master, reply[:half].encode())
                time.sleep(0.02)
            os.write(master, reply[half:].encode())


if __name__ == '__main__':
    main()
